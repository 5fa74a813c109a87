package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static wrapper over one SharedPreferences file, holding the premium and remove-ads flags and
 * arbitrary strings. init must run before any other method, otherwise prefs is null and every call
 * throws NullPointerException.
 */
public final class PrefsStore {
    public static SharedPreferences prefs;

    public static String getString(String str, String str2) {
        return prefs.getString(str, str2);
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences("hdphoto_editor_prf", 0);
    }

    public static boolean isPremium() {
        // Both flags default to false when they were never written.
        return prefs.getBoolean("KEY_PREMIUM", false);
    }

    public static boolean isRemoveAds() {
        return prefs.getBoolean("REMOVE_AD", false);
    }

    public static void putString(String str, String str2) {
        prefs.edit().putString(str, str2).apply();
    }

    public static void setPremium(boolean z) {
        // apply() updates the in-memory value at once and writes to disk asynchronously, so a
        // following isPremium already sees the new value.
        prefs.edit().putBoolean("KEY_PREMIUM", z).apply();
    }

    public static void setRemoveAds(boolean z) {
        prefs.edit().putBoolean("REMOVE_AD", z).apply();
    }
}
