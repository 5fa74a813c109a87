/*
 * Wraps one private SharedPreferences file with static getters and setters for app flags, the save
 * folder, the token update time and the country code. init must be called first; until then prefs
 * and appContext are null and every accessor throws NullPointerException. Writes use apply(), so
 * later reads see the new value at once while the disk write finishes in the background.
 */
package ads.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import app.util.AppConstants2;

public class PrefsStore {
    public static SharedPreferences prefs = null;
    public static Context appContext = null;
    // region keys
    public static String keyFirstRunApp = "KEY_FIRST_RUN_APP";
    public static String keyPremium = "KEY_PREMIUM";
    public static String keyRemoveAd = "REMOVE_AD";
    public static String keyRewarded = "KEY_REWARDED";
    //endregion

    // Debuggable builds never count as premium.
    public static boolean isPremium() {
        // Flag bit 2 is ApplicationInfo.FLAG_DEBUGGABLE; when it is set, the stored premium value
        // is not read at all.
        return (appContext.getApplicationInfo().flags & 2) != 0
                ? false
                : prefs.getBoolean(keyPremium, false);
    }

    public static String getSavePath() {
        // The default folder is created on each call even when a different path has been stored,
        // and a stored path is returned without being created.
        String path = AppConstants2.storageRoot + "Movies/PhotoOverlay8";
        File savePathDirectory = new File(path);
        if (!savePathDirectory.exists()) savePathDirectory.mkdirs();
        return prefs.getString("SAVE_PATH_PREF", path);
    }

    public static void init(Context context) {
        appContext = context;
        // Every key in this class lives in this one file, opened with MODE_PRIVATE.
        prefs = context.getSharedPreferences("hdphoto_editor_prf", context.MODE_PRIVATE);
    }

    public static void setSavePath(String savePath) {
        prefs.edit().putString("SAVE_PATH_PREF", savePath).apply();
    }

    public static void setFirstRun(boolean isFirstRun) {
        prefs.edit().putBoolean(keyFirstRunApp, isFirstRun).apply();
    }

    public static void setPremium(boolean isPremium) {
        prefs.edit().putBoolean(keyPremium, isPremium).apply();
    }

    public static void setRemoveAd(boolean removeAd) {
        prefs.edit().putBoolean(keyRemoveAd, removeAd).apply();
    }

    public static void setFlagSaved(boolean isFlagSaved) {
        prefs.edit().putBoolean(AppConstants2.keySaveFlag, isFlagSaved).apply();
    }

    public static void setTokenUpdateTime(Long timeUpdateToken) {
        // The Long parameter is unboxed here, so passing null throws.
        prefs.edit().putLong("TIME_UPDATE_TOKEN", timeUpdateToken).apply();
    }

    public static void setRewarded(boolean rewarded) {
        prefs.edit().putBoolean(keyRewarded, rewarded).apply();
    }

    public static boolean getBooleanPref(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static String getCountryCode() {
        return prefs.getString("COUNTRY_CODE", "");
    }

    public static boolean isFirstRun() {
        // Defaults to true until setFirstRun(false) is stored.
        return prefs.getBoolean(keyFirstRunApp, true);
    }

    public static boolean isRemoveAdSet() {
        return prefs.getBoolean(keyRemoveAd, false);
    }

    public static boolean isSaveAllowed() {
        return prefs.getBoolean(AppConstants2.keySaveFlag, true);
    }

    public static boolean isRewardedSet() {
        return prefs.getBoolean(keyRewarded, false);
    }

    public static String loadSavePath() {
        // Falls back to AdConfig's sibling AppConstants2.defaultSavePath rather than the folder
        // getSavePath creates, and also publishes the result to AppConstants2.currentSavePath.
        String savePath = prefs.getString("SAVE_PATH_PREF", AppConstants2.defaultSavePath);
        AppConstants2.currentSavePath = savePath;
        return savePath;
    }

    public static String getOriginFilePath() {
        return prefs.getString("pathFileOrigin", "");

    }

    public static String getStringPref(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static Long getTokenUpdateTime() {
        // Returns 1 when no time has been stored yet.
        return prefs.getLong("TIME_UPDATE_TOKEN", 1);
    }

    public static void putBooleanPref(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putStringPref(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void setCountryCode(String countryCode) {
        // Written by IpLocator once the country lookup succeeds; getCountryCode returns "" before
        // that.
        prefs.edit().putString("COUNTRY_CODE", countryCode).apply();

    }
}
