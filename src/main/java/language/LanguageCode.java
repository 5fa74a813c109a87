package language;

/**
 * The language codes, in the order of LanguageList.getLanguages(): the ordinal is the index of
 * the language on the language screen.
 */
public enum LanguageCode {
    en, vi, zh, ko, ja, hi, fr, de, es, ru, ar, pt, id, ur, sw, tr, pa, ms, it, th
}
