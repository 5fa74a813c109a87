/*
 * Reads the optional "settings" object of a JSON response and copies its "hasAdditionalAds" flag
 * onto the section. A missing object or key leaves the section's current value, because that value
 * is the default passed to optBoolean.
 */
package ad.engine;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class SettingsParser {

    @NonNull
    public static SettingsParser create() {
        return new SettingsParser();
    }

    public void applySettings(JSONObject jsonResponse, BannerSection ad) {
        JSONObject settings = jsonResponse.optJSONObject("settings");
        if (settings != null) {
            applyAdditionalAds(settings, ad);
        }
    }

    public final void applyAdditionalAds(JSONObject jsonObject, BannerSection ad) {
        ad.setHasAdditionalAds(jsonObject.optBoolean("hasAdditionalAds", ad.hasAdditionalAds()));
    }
}
