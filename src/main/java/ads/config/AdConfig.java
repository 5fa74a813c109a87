/*
 * Holds the app's ad and feature-config settings as mutable static fields that other code reads
 * and may overwrite at run time. Enum ordinals back the integer network and show-mode indexes.
 * Boolean defaults sit beside the preference or remote keys that override them. The feature-config
 * URLs are joined from a base URL and relative paths. Every derived field is computed once, when
 * the class is initialised, so later writes to a base field do not flow into the fields built from
 * it.
 */
package ads.config;

public class AdConfig {
    //region ad network, banner or open ads
    public static boolean hideAdOnBoardingDefault = true;
    /**
     * Key under which the value defaulted by hideAdOnBoardingDefault is stored or fetched.
     */
    public static String hideAdOnBoardingKey = "hideAdOnBoarding";

    /**
     * Networks are referred to by ordinal, so inserting or reordering constants shifts every
     * stored index.
     */
    public enum AdNetwork {
        NO_NET,
        MAX_NET,
        GAD_NET,
        IRON_NET,
        MG_FLEXIBLE,
        MAX_GAD_INTERSTITIAL,
        GAD_NO_INTERSTITIAL,
        MAX_NO_INTERSTITIAL,
        GAD_IRON_INTERSTITIAL,
        MAX_IRON_INTERSTITIAL;

        /**
         * Builds a new array on each call with the constants in declaration order, so position i
         * holds the constant whose ordinal is i, the same order values() gives.
         */
        public static AdNetwork[] allNetworks() {
            return new AdNetwork[]{
                    NO_NET, MAX_NET, GAD_NET, IRON_NET, MG_FLEXIBLE, MAX_GAD_INTERSTITIAL, GAD_NO_INTERSTITIAL,
                    MAX_NO_INTERSTITIAL, GAD_IRON_INTERSTITIAL, MAX_IRON_INTERSTITIAL
            };
        }
    }

    /**
     * Evaluates to 2, since GAD_NET comes after NO_NET (0) and MAX_NET (1).
     */
    public static int defaultNetworkIndex = AdNetwork.GAD_NET.ordinal();

    public enum AdShowMode {
        NO_SHOW,
        SHOW_MAX_NET,
        SHOW_GAD_NET,
        SHOW_IRON_NET,
        SHOW_GAD_MAX,
        SHOW_MAX_GA,
        SHOW_IRON_GA,
        SHOW_IRON_MAX,
        SHOW_MAX_IRON,
        SHOW_OPEN_ADS,
        SHOW_OPEN_ADS_IT;

        /**
         * Same contract as allNetworks: a fresh array in declaration order with index equal to
         * ordinal, 11 entries here.
         */
        public static AdShowMode[] allShowModes() {
            return new AdShowMode[]{
                    NO_SHOW, SHOW_MAX_NET, SHOW_GAD_NET, SHOW_IRON_NET, SHOW_GAD_MAX, SHOW_MAX_GA,
                    SHOW_IRON_GA, SHOW_IRON_MAX, SHOW_MAX_IRON, SHOW_OPEN_ADS, SHOW_OPEN_ADS_IT
            };
        }
    }

    /**
     * Evaluates to 9, because SHOW_OPEN_ADS follows the nine constants from NO_SHOW (0) to
     * SHOW_MAX_IRON (8).
     */
    public static int openAdsModeIndex = AdShowMode.SHOW_OPEN_ADS.ordinal();
    /**
     * Always 0, because NO_SHOW is declared first.
     */
    public static int noShowModeIndex = AdShowMode.NO_SHOW.ordinal();

    public static boolean hideNavigationBarEnabled = true;
    public static String hideNavigationBarKey = "hideNavigationBar";
    //endregion

    //region 3 days trial
    public static boolean hide3dayTrialYearFlag = false;
    /**
     * Paired with hide3dayTrialYearFlag above as default and key; the same default-plus-key
     * pattern repeats for each trial flag below.
     */
    public static String hide3dayTrialYearKey = "hide3dayTrialYear";

    public static boolean hide3dayTrialMonthFlag = true;
    public static String hide3dayTrialMonthKey = "hide3dayTrialMonth";

    public static boolean hide3dayTrialMonthShown = true;
    /**
     * Holds the same key text as hide3dayTrialMonthKey, so both fields name one stored value.
     */
    public static String hide3dayTrialMonthAltKey = "hide3dayTrialMonth";

    public static boolean hide3dayTrialForeverFlag = true;
    public static String hide3dayTrialForeverKey = "hide3dayTrialForever";
    //endregion

    public static int versionOne = 1;
    /**
     * Computed once at class initialisation as 3 × 1 = 3; assigning versionOne later leaves it at
     * 3.
     */
    public static int versionThree = 3 * versionOne;
    public static int threshold3 = 3;
    /**
     * Evaluates to 3 × 18 + 1 = 55, matching its name.
     */
    public static int timeout55 = 3 * 18 + 1;
    public static int timeout240 = 240;
    public static int timeout60 = 60;
    public static int timeout35 = 35;

    public static boolean debugFlag = false;
    public static String splashInterstitialId = "";
    public static String featureInterstitialId = "";
    public static String resultInterstitialId = "";
    public static String globalInterstitialId = "";
    public static String globalBannerId = "";
    public static String rectBannerId = "";
    public static String globalNativeId = "";
    public static String globalRewardedId = "";
    public static String openAppId = "";
    public static String admobAppIdPrefix = "ca-app-pub-0000000000000000/";
    public static String maxInterstitialId = "";
    public static String maxBannerId = "";
    public static String maxNativeId = "";
    public static String maxRewardedId = "";
    public static String maxOpenAdId = "";
    public static String bannerAdUnitId = "0000000001";
    public static String interstitialAdUnitId = "0000000002";
    public static String rewardedAdUnitId = "0000000003";
    public static String nativeAdUnitId = "0000000004";
    public static String openAdUnitId = "0000000005";
    public static String rewardedInterstitialAdUnitId = "0000000006";

    // Defaults of the remote keys max_it_splash, iron_id, list_it, list_rw and max_rw_video: empty
    // leaves MAX and IronSource off and the waterfalls on their fallback ids.
    public static String defaultTextE = "";
    public static String defaultTextZ = "";
    public static String defaultTextH = "";
    public static String defaultRewardedIdList = "";
    public static String defaultIronSourceAppKey = "";
    public static String defaultMaxRewardedAdUnitId = "";
    /**
     * Where the house-ad list (a JSON array) is read from; by default the app's own assets.
     */
    public static String houseAdsUrl = "file:///android_asset/house_ads.json";

    // Defaults of the remote keys tyro_id, adjust_id, list_op and of the AppLovin SDK key: empty
    // leaves tracking, Adjust and MAX off and the app-open waterfall on its fallback id.
    public static String defaultTyroId = "";
    public static String defaultAdjustId = "";
    public static String openAdUnitList = "";
    public static String appLovinSdkKey = "";

    /**
     * Where the feature configs are fetched from. Remote config may replace them; by default they
     * point at the app's own assets.
     */
    public static String dalrezoDomain = "file:///android_asset/";
    public static String dataBaseUrl = "file:///android_asset/";
    /**
     * Copies dataBaseUrl at class initialisation; replacing dataBaseUrl afterwards does not change
     * this field.
     */
    public static String animePreviewImageBaseUrl = dataBaseUrl;
    // Paths relative to dataBaseUrl.
    public static String defaultAnimeEffectListUrl = "config/anime_effect_list.json";
    public static String defaultTextToImageSuggestUrl = "config/text_to_image_suggest.json";
    public static String defaultTextToImageSuggestTagUrl = "config/text_to_image_suggest_tag.json";
    public static String defaultImageToImageSuggestUrl = "config/image_to_image_suggest.json";
    public static String defaultImageToImageBlockedKeywordsUrl = "config/image_to_image_blocked_keywords.json";
    public static String defaultMagicEditorConfigUrl = "config/magic_editor_config.json";
    public static String defaultChangeHairListUrl = "config/change_hair_list.json";
    public static String defaultChangeClothesListUrl = "config/change_clothes_list.json";
    public static String defaultExtendConfigUrl = "config/extend_config.json";
    public static String defaultSwapFaceConfigUrl = "config/swap_face_config.json";
    // Full URLs.
    public static String defaultTimeTunnelConfigUrl = dataBaseUrl + "config/time_tunnel_config.json";
    public static String animeEffectListUrl = dataBaseUrl + defaultAnimeEffectListUrl;
    public static String textToImageSuggestUrl = dataBaseUrl + defaultTextToImageSuggestUrl;
    public static String textToImageSuggestTagUrl = dataBaseUrl + defaultTextToImageSuggestTagUrl;
    public static String imageToImageSuggestUrl = dataBaseUrl + defaultImageToImageSuggestUrl;
    public static String imageToImageBlockedKeywordsUrl = dataBaseUrl + defaultImageToImageBlockedKeywordsUrl;
    public static String magicEditorConfigUrl = dataBaseUrl + defaultMagicEditorConfigUrl;
    public static String changeHairListUrl = dataBaseUrl + defaultChangeHairListUrl;
    public static String changeClothesListUrl = dataBaseUrl + defaultChangeClothesListUrl;
    public static String extendConfigUrl = dataBaseUrl + defaultExtendConfigUrl;
    public static String swapFaceConfigUrl = dataBaseUrl + defaultSwapFaceConfigUrl;
    /**
     * The portrait and image-to-image URLs join their paths inline, with no separate relative-path
     * field to swap.
     */
    public static String portraitHomeConfigUrl = dataBaseUrl + "config/portrait_home_config.json";
    public static String portraitStyleConfigUrl = dataBaseUrl + "config/portrait_style_config.json";
    /**
     * Starts as a copy of defaultTimeTunnelConfigUrl, which, unlike the other defaults, is already
     * a full URL.
     */
    public static String timeTunnelConfigUrl = defaultTimeTunnelConfigUrl;
    public static String imageToImageUrl = dataBaseUrl + "config/image_to_image.json";
}
