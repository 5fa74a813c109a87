/*
 * Collects the text keys used to read remote config and preferences, the event names sent for ad
 * and permission events, and a few runtime flags shared by ad code. It extends AdConfig, so
 * AdConfig's defaults and URL fields are also reachable through this class. Many keys pair with an
 * AdConfig field that serves as the value when the key is absent, such as data_base_url with
 * dataBaseUrl. All fields are mutable statics, so a write anywhere is seen everywhere in the
 * process.
 */
package ads.config;

import android.content.Context;

/**
 * Inherits only static members of AdConfig and declares no instance state.
 */
public class RemoteConfigKeys extends AdConfig {

    //region remote config keys
    public static String keyShowSplash = "showSplash";
    /**
     * Each field holds the key text, not the field name. Spellings such as "expanedBanner",
     * "swape_face_config_url", or "dalrezo_domain" under keyServiceDomain are the keys themselves.
     * Renaming a field leaves the key as it is, while editing the string changes the key.
     */
    public static String keyExpanedBanner = "expanedBanner";
    /**
     * Its fallback is defaultDomainUrl, set further down to the https service base.
     */
    public static String keyDomainName = "domainName";
    public static String keyStoreId = "storeID";
    /**
     * Falls back to AdConfig.defaultAdjustId, and tyro_id below falls back to defaultTyroId; both
     * are empty.
     */
    public static String keyAdjustId = "adjust_id";
    public static String keyTyroId = "tyro_id";
    public static String keyIronId = "iron_id";
    public static String keyIdPubPrefix = "id_pub_prefix";
    public static String keyListIt = "list_it";
    public static String keyListNt = "list_nt";
    public static String keyListBanner = "list_banner";
    public static String keyListRw = "list_rw";
    public static String keyListOp = "list_op";
    public static String keyMaxItSplash = "max_it_splash";
    public static String keyGadRwInter = "gad_rw_inter";
    public static String keyMaxRwVideo = "max_rw_video";
    public static String keyGadOpen0 = "gad_open0";
    public static String keyGadIt0 = "gad_it0";
    public static String keyGadBannerGlobal0 = "gad_banner_global0";
    /**
     * Pairs with AdConfig.dalrezoDomain; the field name and the key text differ, and the lookup
     * uses the key text.
     */
    public static String keyServiceDomain = "dalrezo_domain";
    /**
     * Replaces AdConfig.dataBaseUrl, but the full feature URLs in AdConfig were joined from the
     * old base at class initialisation, so they must be rebuilt after this value changes.
     */
    public static String keyDataBaseUrl = "data_base_url";
    public static String keyGadPreload = "gad_preload";
    public static String keyAnimePreviewImageBaseUrl = "anime_preview_image_base_url";
    public static String keyGadTimeout = "gad_timeout";
    /**
     * Each *_url key from here on overrides the matching full URL field in AdConfig, for instance
     * anime_effect_list_url for animeEffectListUrl.
     */
    public static String keyAnimeEffectListUrl = "anime_effect_list_url";
    public static String keyNativeTimeReload = "native_timereload";
    public static String keyTextToImageSuggestUrl = "text_to_image_suggest_url";
    public static String keyWaitToShow = "wait_to_show";
    public static String keyTextToImageSuggestTagUrl = "text_to_image_suggest_tag_url";
    public static String keyWaitOpenShow = "wait_open_show";
    public static String keyImageToImageSuggestUrl = "image_to_image_suggest_url";
    public static String keyOpenAppCrash = "open_app_crash";
    public static String keyImageToImageBlockedKeywordsUrl = "image_to_image_blocked_keywords_url";
    public static String keyMaxItSplashLive = "max_it_splash_live";
    public static String keyMagicEditorConfigUrl = "magic_editor_config_url";
    public static String keyMaxItFeatureLive = "max_it_feature_live";
    public static String keyChangeHairListUrl = "change_hair_list_url";
    public static String keyGadItSplashLive = "gad_it_splash_live";
    public static String keyChangeClothesListUrl = "change_clothes_list_url";
    public static String keyGadItResultLive = "gad_it_result_live";
    public static String keyExtendConfigUrl = "extend_config_url";
    public static String keyGadItFeatureLive = "gad_it_feature_live";
    public static String keySwapeFaceConfigUrl = "swape_face_config_url";
    public static String keyGadItGlobalLive = "gad_it_global_live";
    public static String keyPortraitHomeConfigUrl = "portrait_home_config_url";
    public static String keyGadBannerGlobal = "gad_banner_global";
    public static String keyPortraitStyleConfigUrl = "portrait_style_config_url";
    public static String keyFanBannerGlobal = "fan_banner_global";
    public static String keyTimeTunnelConfigUrl = "time_tunnel_config_url";
    public static String keyMaxBannerGlobalLive = "max_banner_global_live";
    public static String keyConfigLastTimeGetConfig = "CONFIG_LAST_TIME_GET_CONFIG";
    public static String keyGadBannerGlobalLive = "gad_banner_global_live";
    /**
     * AdConfig.admobAppIdPrefix begins with this same text.
     */
    public static String keyCaAppPubPrefix = "ca-app-pub";
    public static String keyGadRBannerGlobalLive = "gad_rbanner_global_live";
    /**
     * A plain count of minutes; a comparison in milliseconds needs 30 × 60 × 1000 = 1,800,000.
     */
    public static int configCacheMinutes = 30;
    public static String keyGadNtGlobal0 = "gad_nt_global0";
    public static String keyGadRwGlobal0 = "gad_rw_global0";
    public static String keyMaxNtGlobal = "max_nt_global";
    public static String keyMaxOpenad = "max_openad";
    public static String keyGadNtGlobalLive = "gad_nt_global_live";
    public static String keyMaxNtGlobalLive = "max_nt_global_live";
    public static String keyShowAiFeature = "showAiFeature";
    public static String keyMaxOpenadLive = "max_openad_live";
    public static String keyIronSource = "ironSource";
    public static String keyShowConsent = "showConsent";
    public static String keyAdmob = "admob";
    public static String keyInlineAdview = "inlineAdview";
    public static String keyAiDomain = "AI_DOMAIN";
    public static String keyGadWaterfall = "gad_waterfall";
    public static String keyAiPort = "AI_PORT";
    public static String keyCountryMax = "countryMax";
    public static String keyAiUsername = "AI_USERNAME";
    public static String keyFlagPriority = "flagPriority";
    public static String keyAiPassword = "AI_PASSWORD";
    public static String keyFlagReserver = "flagReserver";
    /**
     * String.valueOf(char[]) joins the characters into an ordinary string at class initialisation,
     * equal to the same text written as a literal.
     */
    public static String serviceBaseUrlHttp = String.valueOf(new char[]{'h', 't', 't', 'p', ':', '/', '/', 's', 'e', 'r', 'v', 'i', 'c', 'e', '.', 'e', 'x', 'a', 'm', 'p', 'l', 'e', '/'});
    public static String keyCountryPriority = "countryPriority";
    /**
     * Differs from serviceBaseUrlHttp only by the s in the scheme; defaultDomainUrl below copies
     * this https form once, at initialisation.
     */
    public static String serviceBaseUrlHttps = String.valueOf(new char[]{'h', 't', 't', 'p', 's', ':', '/', '/', 's', 'e', 'r', 'v', 'i', 'c', 'e', '.', 'e', 'x', 'a', 'm', 'p', 'l', 'e', '/'});
    public static String keySplashRandom = "splashRandom";
    /**
     * Built the same way as the URLs above; these three are key names, compared as plain text like
     * the other keys.
     */
    public static String keyAdsPrefHttps = String.valueOf(new char[]{'A', 'D', 'S', '_', 'P', 'R', 'E', 'F', '_', 'H', 'T', 'T', 'P', 'S'});
    public static String keyPrefAllHousead = String.valueOf(new char[]{'P', 'R', 'E', 'F', '_', 'A', 'L', 'L', '_', 'H', 'O', 'U', 'S', 'E', 'A', 'D'});
    public static String keyCurrentTimeHousead = String.valueOf(new char[]{'C', 'U', 'R', 'R', 'E', 'N', 'T', '_', 'T', 'I', 'M', 'E', '_', 'H', 'O', 'U', 'S', 'E', 'A', 'D'});
    /**
     * Ends in a slash, unlike thumbFolder and originalFolder, which carry none; pathSeparator
     * below supplies it when segments are joined.
     */
    public static String photoUpPath = String.valueOf(new char[]{'p', 'h', 'o', 't', 'o', 'u', 'p', '/'});
    public static String thumbFolder = String.valueOf(new char[]{'T', 'h', 'u', 'm', 'b'});
    public static String originalFolder = String.valueOf(new char[]{'O', 'r', 'i', 'g', 'i', 'n', 'a', 'l'});
    //endregion

    public static boolean configLoaded = false;
    /**
     * Starts true, while splashShown and interstitialShowing below start false, so a fresh process
     * assumes no splash or interstitial is on screen.
     */
    public static boolean adsEnabledByConfig = true;
    public static boolean splashShown = false;
    public static boolean interstitialShowing = false;
    /**
     * Defaults for keyShowAiFeature and keyShowConsent, used when those keys are absent.
     */
    public static boolean showAiFeatureDefault = true;
    public static boolean showConsentDefault = true;
    /**
     * Default of keyOpenAppCrash. True would make the app exit at start.
     */
    public static boolean defaultOpenAppCrash = false;
    /**
     * Default of keyInlineAdview.
     */
    public static boolean boolFlagD = false;
    /**
     * Default of keyDomainName.
     */
    public static String defaultDomainUrl = serviceBaseUrlHttps;
    /**
     * A single forward slash used to join path segments.
     */
    public static String pathSeparator = "/";


    //region string to get resource id
    public static int getStringResourceId(Context context, String name) {
        // getIdentifier looks the name up at run time and returns 0 when no string resource of
        // that name exists in this package, so callers must check for 0 before calling getString.
        // For example, "app_name" resolves to the same id as R.string.app_name.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
    //endregion

    //region ad events
    public static String bannerEventName = "BANNER_EVENT";
    public static String applovinNativeEvent = "APPLOVIN_NATIVE_EVENT";
    public static String rectNativeEvent = "RECT_NATIVE_EVENT";
    public static String fbBannerEvent = "FB_BANNER_EVENT";
    public static String fbRectBannerEvent = "FB_RECT_BANNER_EVENT";
    public static String splashNativeClickEvent = "SPLASH_NATIVE_CLICK_EVENT";
    public static String splashNativeFailEvent = "SPLASH_NATIVE_FAIL_EVENT";
    public static String exitNativeEvent = "EXIT_NATIVE_EVENT";
    public static String qualityNativeEvent = "QUALITY_NATIVE_EVENT";
    public static String stickerNativeEvent = "STICKER_NATIVE_EVENT";
    /**
     * The REWARED spelling in these values is the event text itself; editing it changes the event
     * name, while renaming the field does not.
     */
    public static String videoRewardedCloseEvent = "VIDEO_REWARED_CLOSE_EVENT";
    public static String videoRewardedDoneEvent = "VIDEO_REWARED_DONE_EVENT";
    public static String videoRewardedShowEvent = "VIDEO_REWARED_SHOW_EVENT";
    public static String videoRewardedClickEvent = "VIDEO_REWARED_CLICK_EVENT";
    public static String videoFbRewardedClickEvent = "VIDEO_FBREWARED_CLICK_EVENT";
    public static String videoRewardedFailEvent = "VIDEO_REWARED_FAIL_EVENT";
    public static String videoFbRewardedFailEvent = "VIDEO_FB_REWARED_FAIL_EVENT";
    public static String interstitialEvent = "INTERSTITIAL_EVENT";
    /**
     * Here too, EIDT is part of the event name.
     */
    public static String interstitialEditEvent = "INTERSTITIAL_EIDT_EVENT";
    public static String interstitialSlideEvent = "INTERSTITIAL_SLIDE_EVENT";
    public static String interstitialResultEvent = "INTERSTITIAL_RESULT_EVENT";
    public static String maxfEvent = "MAXF_EVENT";
    public static String fbInterstitialEvent = "FBINTERSTITIAL_EVENT";
    public static String userDenyPermission = "USER_DENY_PERMISSION";
    public static String userAllowPermission = "USER_ALLOW_PERMISSION";
    /**
     * Event names for actions taken from the tips screen carry an EVENT_ prefix, unlike the ad
     * events above.
     */
    public static String clickFeatureFromTipsActivity = "EVENT_CLICK_FEATURE_FROM_TIPS_ACTIVITY";
    public static String clickSlideFromTipsActivity = "EVENT_CLICK_SLIDE_FROM_TIPS_ACTIVITY";
    public static String goMainFromTipsActivity = "EVENT_GO_MAIN_FROM_TIPS_ACTIVITY";
    //endregion
}
