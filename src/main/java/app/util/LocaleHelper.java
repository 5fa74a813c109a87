/*
 * Stores and applies the app's chosen language. The choice is kept in PrefsStore under the one key
 * "Locale.Helper.Selected.Language". setLocale and updateResources change the default Locale and
 * the context's resource configuration in place.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {
    /**
     * Falls back to the device's current default language when nothing has been saved. This
     * differs from getDefaultLanguage, which falls back to "en".
     */
    public static String getSavedLanguage(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("getPersistedData: getLanguage lang ");
        sb.append(getPersistedLanguage(context, Locale.getDefault().getLanguage()));
        return getPersistedLanguage(context, Locale.getDefault().getLanguage());
    }

    public static String getPersistedLanguage(Context context, String defaultLanguage) {
        StringBuilder sb = new StringBuilder();
        sb.append("getPersistedData: default lang ");
        sb.append(defaultLanguage);
        return PrefsStore.getString("Locale.Helper.Selected.Language", defaultLanguage);
    }

    public static void saveLanguage(String language, Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("saveLanguageToPref: lang ");
        sb.append(language);
        // Requires PrefsStore.init to have run first. The context argument is not used.
        PrefsStore.putString("Locale.Helper.Selected.Language", language);
    }

    public static Context setLocale(Context context, String language) {
        StringBuilder sb = new StringBuilder();
        sb.append("setLocale1: ");
        sb.append(language);
        return updateResources(context, language);
    }

    public static String getDefaultLanguage() {
        // Same key as getSavedLanguage, but with a fixed "en" fallback instead of the device
        // language.
        return PrefsStore.getString("Locale.Helper.Selected.Language", "en");
    }

    @TargetApi(24)
    public static Context updateResources(Context context, String language) {
        // The language string is used as a bare language code, for example "fr", with no country
        // part.
        Locale locale = new Locale(language);
        // Also changes the default Locale for the whole process, so later Locale.getDefault calls
        // (including getSavedLanguage's fallback) return this language.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        StringBuilder sb = new StringBuilder();
        sb.append("updateResources: android N+ lang = ");
        sb.append(language);
        // Returns the same context it was given. Its resources were updated in place rather than
        // wrapped in a new context.
        return context;
    }
}
