package localization;

import language.LanguageCode;

public class LanguageSupport {
    /**
     * True when the code is one of the app's languages (a LanguageCode constant).
     */
    public static boolean isSupported(String code) {
        for (LanguageCode languageCode : LanguageCode.values()) {
            if (languageCode.name().equals(code)) return true;
        }
        return false;
    }
}
