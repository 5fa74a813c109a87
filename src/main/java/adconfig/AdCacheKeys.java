/*
 * Holds the preference keys, one per remote-config section, under which each downloaded body is
 * cached as text. The fields are public and not final, so a key reassigned at run time would leave
 * earlier cached text under the old name.
 */
package adconfig;

/**
 * AppPrefs keys under which RemoteConfigManager caches the downloaded config bodies as text.
 */
public class AdCacheKeys {
    public static String keyClothes = "CACHE_CHANGE_CLOTHES";
    public static String keyHair = "CACHE_CHANGE_HAIR";
    public static String keyBlockedKeyword = "CACHE_BLOCKED_KEYWORD";
    public static String keyExtend = "CACHE_EXTEND";
    public static String keyMagicEditor = "CACHE_MAGIC_EDITOR";
    public static String keySuggestTag = "CACHE_SUGGEST_TAG";
    public static String keyTextToImage = "CACHE_TEXT_TO_IMAGE";
    public static String keyImageToImageSuggest = "CACHE_IMAGE_TO_IMAGE_SUGGEST";
    public static String keySwapFace = "CACHE_SWAP_FACE";
    public static String keyAiAvatar = "CACHE_AI_AVATAR";
    public static String keyPortraitHome = "CACHE_PORTRAIT_HOME";
    public static String keyPortraitStyle = "CACHE_PORTRAIT_STYLE";
    public static String keyImageToImage = "CACHE_IMAGE_TO_IMAGE";
    public static String keyTimeTunnel = "CACHE_TIME_TUNNEL";
}
