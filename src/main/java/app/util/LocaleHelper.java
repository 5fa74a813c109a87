package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {
    public static String getSavedLanguage(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("getPersistedData: getLanguage lang ");
        sb.append(getPersistedLanguage(context, Locale.getDefault().getLanguage()));
        return getPersistedLanguage(context, Locale.getDefault().getLanguage());
    }

    public static String getPersistedLanguage(Context context, String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("getPersistedData: default lang ");
        sb.append(str);
        return PrefsStore.getString("Locale.Helper.Selected.Language", str);
    }

    public static void saveLanguage(String str, Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("saveLanguageToPref: lang ");
        sb.append(str);
        PrefsStore.putString("Locale.Helper.Selected.Language", str);
    }

    public static Context setLocale(Context context, String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("setLocale1: ");
        sb.append(str);
        return updateResources(context, str);
    }

    public static String getDefaultLanguage() {
        return PrefsStore.getString("Locale.Helper.Selected.Language", "en");
    }

    @TargetApi(24)
    public static Context updateResources(Context context, String str) {
        Locale locale = new Locale(str);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        StringBuilder sb = new StringBuilder();
        sb.append("updateResources: android N+ lang = ");
        sb.append(str);
        return context;
    }
}
