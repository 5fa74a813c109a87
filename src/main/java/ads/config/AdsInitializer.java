package ads.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide component made once in MainApp.onCreate. It reads the values stored in the app's
 * settings file, such as the API token.
 */
public class AdsInitializer {
    public final SharedPreferences prefs;

    public AdsInitializer(Context context) {
        prefs = context.getSharedPreferences("hdphoto_editor_prf", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
