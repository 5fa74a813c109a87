/*
 * Preloads and shows interstitial ads from three mediation SDKs, AdMob, AppLovin MAX and
 * IronSource, and chooses a network from integer flags that remote configuration stores in
 * AppPrefs. All state is static and shared by every caller: the loaded ads, the showing flags, the
 * AdMob ad-unit waterfall and its index, the last show time, one pending close listener and one
 * loading dialog. loadAds must run once before the show entry points can find a ready ad. Each
 * entry point (showWithLoading, showSplashAd, the startActivity helpers) stores a close listener
 * and then goes through showInterstitial or showSplashByMode, which either start an ad or call
 * onAdClosed at once. SDK callbacks clear the listener, dismiss the dialog, schedule reloads and
 * report revenue to Firebase Analytics and Adjust.
 */
package ads.reward;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.dalrezo.richads.R;
import com.dalrezo.richads.networking.ads.singleads.BaseAds;
import com.dalrezo.richads.networking.basesdk.app.OpenApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import ads.config.AdConfig;
import ads.config.AdUtils;
import ads.config.PrefsStore;
import ads.config.RemoteConfigKeys;
import network.NetworkUtils;
import dialog.LoadingDialog;

/**
 * Static holder for all ad state; getInstance can create an object, but every field and method
 * here is static, so that object carries nothing of its own.
 */
public final class InterstitialAdManager {

    /**
     * Loaded AdMob interstitial; non-null means an AdMob ad can be shown. It is cleared as soon as
     * the ad appears, and a new load starts when the ad is dismissed.
     */
    public static InterstitialAd ad;
    /**
     * Current MAX interstitial. preloadMax destroys it and replaces it with a new object before
     * each fresh load; readiness is asked of the SDK through isReady.
     */
    public static MaxInterstitialAd maxInterstitial;
    /**
     * Lazily created by getInstance and otherwise unused by this class.
     */
    public static InterstitialAdManager instance;
    /**
     * Shared loading dialog. Each entry point overwrites it, so dismissLoadingDialog always acts
     * on the dialog created most recently.
     */
    public static LoadingDialog loadingDialog;
    /**
     * True from IronSource's show-succeeded callback until its close callback; while it is set,
     * every show path refuses to start another ad.
     */
    public static boolean ironShowing;
    /**
     * Set once the AdMob waterfall gives up, so that adListener.onLoadFailed fires only once; this
     * class only ever sets it to true.
     */
    public static boolean admobFailed;
    /**
     * Records a MAX load failure. It limits automatic retries to one per failure run and is
     * cleared again when a load succeeds.
     */
    public static boolean maxLoadFailed;
    /**
     * Receives load results from all three networks; each call to loadAds replaces it.
     */
    public static AdLoadListener adListener;
    /**
     * The single pending close callback. Paths that end an ad flow call onAdClosed and then null
     * it, so a given listener hears about the close at most once.
     */
    public static AdCloseListener closeListener;
    /**
     * Guards the IronSource show-failure handler so it reloads only once; this class never resets
     * it.
     */
    public static boolean adSuppressed;
    /**
     * Gates the one-time setup in loadAds.
     */
    public static boolean initialized;
    /**
     * Epoch milliseconds of the last show attempt; canShowAd measures the cooldown from it.
     */
    public static long lastShownTime;
    /**
     * Prepended to AdMob unit ids that do not already contain RemoteConfigKeys.keyCaAppPubPrefix.
     */
    public static String adUnitPrefix = AdConfig.admobAppIdPrefix;
    /**
     * Ordered AdMob unit ids tried one after another when loads fail.
     */
    public static List<String> adUnitIds = new ArrayList<>();
    /**
     * Position in adUnitIds of the id to load next. The failure callback advances it and a
     * successful load resets it to 0.
     */
    public static int adUnitIndex = 0;
    /**
     * Set while an AdMob ad is on screen; it is written by the full-screen callbacks only.
     */
    public static boolean adShowing;
    /**
     * Set while a MAX ad is on screen; it is written by the MAX listener only.
     */
    public static boolean maxShowing;

    /**
     * Turns IronSource impression data into a Firebase "ad_impression" event, with the currency
     * fixed as USD and the revenue as IronSource reports it; a null impression logs nothing.
     */
    public static void trackIronSourceImpression(Activity activity, ImpressionData impression) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        
        if (impression != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ad_platform", "ironSource");
            bundle.putString("ad_source", impression.getAdNetwork());
            bundle.putString("ad_format", impression.getAdUnit());
            bundle.putString("ad_unit_name", impression.getInstanceName());
            bundle.putString("currency", "USD");
            bundle.putDouble("value", impression.getRevenue());
            firebaseAnalytics.logEvent("ad_impression", bundle);
            

        }
    }
    
    /**
     * Load-result callback. onAdReady2 can fire several times per loadAds, once for each network
     * that becomes ready, and onAdSkipped means no load was attempted.
     */
    public interface AdLoadListener {
        void onLoadFailed();

        void onAdReady2();

        void onAdSkipped();
    }

    /**
     * Show-result callback. onAdShowed fires when an ad appears; onAdClosed fires when the flow
     * ends, whether an ad was dismissed or none was shown.
     */
    public interface AdCloseListener {
        void onAdClosed();

        void onAdShowed();
    }

    /**
     * Lazily creates the shared instance on first call and returns the same one afterwards.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Runs after the loading delay in showWithLoading. When every gate passes and a MAX or AdMob
     * ad is ready it hands off to showInterstitial; otherwise, or if the show throws, it fires the
     * close listener so the caller can carry on.
     */
    public static void showAdAndClose(Activity activity) {
        new StringBuilder().append("setShowAdAndClose: 222 ").append(closeListener);
        int flagPriority = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyFlagPriority, AdConfig.defaultNetworkIndex);
        // The gates: not premium, ads not removed, a priority other than NO_NET, a network
        // connection and an elapsed cooldown. Failing any one of them leads to the else branch.
        if (!PrefsStore.isPremium() &&
                !PrefsStore.isRemoveAdSet() &&
                flagPriority != AdConfig.AdNetwork.NO_NET.ordinal() &&
                NetworkUtils.isNetworkAvailable(activity) &&
                canShowAd() &&
                activity instanceof Activity) {
            try {
                if (activity instanceof Activity){
                    // canShowAnyAd looks only at MAX and AdMob, so under an IronSource-only
                    // priority this branch closes without trying IronSource.
                    if (canShowAnyAd()) {
                        showInterstitial(activity);
                    } else {
                        if (Objects.nonNull(closeListener)) {
                            closeListener.onAdClosed();
                            setCloseListener(null);
                            dismissLoadingDialog();
                        }
                    }
                } else{
                    if (Objects.nonNull(closeListener)) {
                        closeListener.onAdClosed();
                        setCloseListener(null);
                        dismissLoadingDialog();
                    }
                }

            } catch (Exception ex) {
                // Any exception thrown while starting the show still ends the flow for the caller
                // through onAdClosed.
                new StringBuilder().append("setShowSplashAndClose: ex = ").append(ex.getMessage());
                if (Objects.nonNull(closeListener)) {
                    closeListener.onAdClosed();
                    setCloseListener(null);
                    dismissLoadingDialog();
                }
                ex.printStackTrace();
            }
            // Closes the dialog from showWithLoading once the show attempt has returned; the ad's
            // own callbacks do the rest of the cleanup.
            loadingDialog.dismiss();
        } else {
            new StringBuilder().append("setShowAdAndClose: return ").append(closeListener);
            if (Objects.nonNull(closeListener)) {
                closeListener.onAdClosed();
                setCloseListener(null);
                dismissLoadingDialog();
            }
        }
    }

    /**
     * Initializes all three networks on the first qualifying call. The listener is stored first,
     * so later network callbacks reach the most recent caller. A repeat call, a premium user,
     * removed ads or a priority that cannot load all produce onAdSkipped instead of a new load.
     */
    public static void loadAds(Activity activity, AdLoadListener listener) {
        adListener = listener;
        if (isNetPriorityLoadable()) {
            if (!PrefsStore.isPremium() &&
                    !PrefsStore.isRemoveAdSet()
                    && !isInitialized()
            ) {
                // Set before any loading starts, so a second call made while loads are still
                // running goes to onAdSkipped.
                initialized = true;
                adUnitPrefix = AppPrefs.getInstance().getString(RemoteConfigKeys.keyIdPubPrefix, AdConfig.admobAppIdPrefix);
                //load list ID ad unit
                List<String> remoteUnitIds = AdUtils.splitToList(AppPrefs.getInstance().getString(RemoteConfigKeys.keyListIt, AdConfig.defaultTextH));
                // The waterfall is replaced only by a non-empty remote list. With an empty list
                // adUnitIds keeps its old contents, which start empty, and preloadAdmob then falls
                // back to keyGadIt0.
                if (Objects.nonNull(remoteUnitIds) && !remoteUnitIds.isEmpty()) {
                    adUnitIds.clear();
                    adUnitIds.addAll(remoteUnitIds);
                }
                // Restarts the waterfall at its first id.
                adUnitIndex = 0;

                preloadAdmob(activity);
                preloadMax(activity);

                String ironAppId = AppPrefs.getInstance().getString(RemoteConfigKeys.keyIronId, AdConfig.defaultTextZ);
                // IronSource is set up only when a remote or default app id is present; the
                // impression listener is added before init and the interstitial load.
                if (!TextUtils.isEmpty(ironAppId)) {
                    IronSource.addImpressionDataListener(impressionData -> trackIronSourceImpression(activity, impressionData));
                    IronSource.init(activity, ironAppId, IronSource.AD_UNIT.INTERSTITIAL);
                    loadIronSourceInterstitial();
                }
            } 
            else {
                if (Objects.nonNull(adListener))
                    adListener.onAdSkipped();
            }
        }
        else {
            if (Objects.nonNull(adListener))
                adListener.onAdSkipped();
        }
    }

    /**
     * Loads one AdMob interstitial when keyGadItGlobalLive (default true) allows it. If an ad is
     * already held, it only reports ready. Otherwise it picks the unit id at adUnitIndex and
     * starts an async load whose failure callback walks the waterfall by calling back into this
     * method through reloadAdmob.
     */
    public static void preloadAdmob(Activity activity) {
        if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadItGlobalLive, Boolean.TRUE)) {
            if (Objects.nonNull(ad)) {
                if (Objects.nonNull(adListener))
                    adListener.onAdReady2();
            } else {
                // checkAdsAllowed may end the process before any request is made.
                checkAdsAllowed(activity);
                String adUnitId;
                new StringBuilder().append(adUnitIds.size()).append(" :preLoadAdmob: ").append(adUnitIndex);
                // An index inside the list selects that entry; an empty list or an index past the
                // end uses keyGadIt0. For example, with 3 ids and adUnitIndex 3 the fallback id is
                // loaded.
                if (!adUnitIds.isEmpty() && adUnitIndex < adUnitIds.size()) {
                    adUnitId = adUnitIds.get(adUnitIndex);
                } else {
                    //load first ID
                    adUnitId = AppPrefs.getInstance().getString(RemoteConfigKeys.keyGadIt0, AdConfig.rewardedAdUnitId);
                    if (TextUtils.isEmpty(adUnitId))
                        adUnitId = AdConfig.rewardedAdUnitId;
                }

                // Ids that already contain keyCaAppPubPrefix are used as they are; any other id
                // gets adUnitPrefix in front.
                if (!adUnitId.contains(RemoteConfigKeys.keyCaAppPubPrefix))
                    adUnitId = adUnitPrefix + adUnitId;
                // adUnitId is reassigned above and so cannot be captured by the callback; this
                // copy is effectively final and is also the unit name used in paid-event logging.
                String unitId = adUnitId;
                InterstitialAd.load(activity,
                        unitId,
                        new AdRequest.Builder().build(),
                        new InterstitialAdLoadCallback() {
                            // Reports one paid event. The value is converted from micros to units
                            // by dividing by 1,000,000, so 1,500,000 micros becomes 1.5. The
                            // Firebase event is logged only for a non-null value, and the same
                            // amount then goes to Adjust under the source admob_sdk.
                            private static void logAdmobImpression(Activity activity, String unitName, AdValue adValue) {
                                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                                if (adValue != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ad_platform", RemoteConfigKeys.keyAdmob);
                                    bundle.putString("ad_source", RemoteConfigKeys.keyAdmob); // cũng là admob
                                    bundle.putString("ad_format", unitName); // tên ad unit
                                    bundle.putString("currency", adValue.getCurrencyCode());
                                    bundle.putDouble("value", adValue.getValueMicros() / 1_000_000.0);
                                    firebaseAnalytics.logEvent("ad_impression", bundle);
                                }
                                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
                                adjustAdRevenue.setRevenue((double) adValue.getValueMicros() / 1_000_000, adValue.getCurrencyCode());
                                Adjust.trackAdRevenue(adjustAdRevenue);

                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                boolean isWaterfall = AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadWaterfall, Boolean.TRUE);
                                // Advances first, so from here on adUnitIndex names the next id to
                                // try.
                                incrementAdUnitIndex();
                                new StringBuilder().append("onAdFailedToLoad: loadAdError").append(loadAdError.getMessage());
                                new StringBuilder().append("onAdFailedToLoad: isWaterfall").append(isWaterfall);
                                // End of the waterfall, reached only after at least two steps.
                                // Example with 3 ids: failures at 0, 1 and 2 leave the index at 3.
                                // If MAX is ready, the index resets and ready is reported;
                                // otherwise reloadAdmob loads the keyGadIt0 fallback, because 3 is
                                // past the end. A single-id list never enters here, since an index
                                // of 1 is not greater than 1.
                                if (isWaterfall
                                        && getAdUnitIndex() > 1
                                        && getAdUnitIndex() == getAdUnitIds().size()) {
                                    if (isMaxReady()) {
                                        setAdUnitIndex(0);
                                        if (Objects.nonNull(adListener))
                                            adListener.onAdReady2();
                                    } else {
                                        reloadAdmob(activity);
                                    }
                                    return;
                                }
                                // Loads the next id when one remains. A blank entry re-enters this
                                // handler with the same error, which advances past it: with
                                // ["a","","c"], a failure on "a" leads to index 1, which is blank,
                                // so the handler runs again and loads "c" at index 2.
                                if (isWaterfall && getAdUnitIndex() < getAdUnitIds().size()) {
                                    try {
                                        // getAdUnitIds returns a raw List, hence the cast.
                                        if (!TextUtils.isEmpty((String) getAdUnitIds().get(getAdUnitIndex()))) {
                                            new StringBuilder().append("onAdFailedToLoad: currentIndexId").append(getAdUnitIndex());
                                            reloadAdmob(activity);
                                        }
                                        else{
                                            onAdFailedToLoad(loadAdError);
                                        }
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Reached when the waterfall is off, exhausted, or the lookup
                                // threw. The admobFailed flag makes the listener hear onLoadFailed
                                // only once.
                                if (!isAdmobFailed()) {
                                    setAdmobFailed(true);
                                    if (Objects.nonNull(adListener))
                                        adListener.onLoadFailed();
                                }
                            }

                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                super.onAdLoaded(interstitialAd);
                                new StringBuilder().append("onAdLoaded: currentIndexId: ").append(getAdUnitIndex());
                                // The next load after this ad will start again from the top of the
                                // waterfall.
                                setAdUnitIndex(0);

                                if (Objects.nonNull(adListener))
                                    adListener.onAdReady2();

                                // The ad is stored before its callbacks are attached; callers see
                                // it through the static ad field.
                                InterstitialAdManager.setInterstitial(interstitialAd);
                                InterstitialAdManager.getInterstitial().setOnPaidEventListener(adValue -> logAdmobImpression(activity, unitId, adValue));

                                // These callbacks close the show flow started by
                                // showAdmobInterstitial.
                                InterstitialAdManager.getInterstitial().setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                                        firebaseAnalytics.logEvent(RemoteConfigKeys.interstitialEvent, null); // sự kiện click
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // The close listener runs first so the waiting screen
                                        // continues; then the ad is dropped and a new load starts,
                                        // leaving one ready for the next show.
                                        if (Objects.nonNull(getCloseListener())) {
                                            getCloseListener().onAdClosed();
                                            setCloseListener(null);
                                            dismissLoadingDialog();
                                        }
                                        adShowing = false;

                                        setInterstitial(null);
                                        reloadAdmob(activity);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Restarts the cooldown when the ad actually appears, in
                                        // addition to the stamp taken just before show was called.
                                        recordShowTime();
                                        if (Objects.nonNull(getCloseListener())) {
                                            getCloseListener().onAdShowed();
                                            dismissLoadingDialog();
                                        }
                                        // Dropping the ad here makes isAnyAdReady false while it
                                        // is on screen, so no path tries to show the same object
                                        // twice.
                                        setInterstitial(null);
                                        adShowing = true;
                                    }
                                });

                            }
                        });
            }
        } else {
            if (Objects.nonNull(adListener))
                adListener.onLoadFailed();
        }
    }

    /**
     * Loads a MAX interstitial. A null activity does nothing, and an instance that is already
     * ready only reports ready. Otherwise it resolves the unit id, builds a new MaxInterstitialAd,
     * attaches revenue and event listeners and starts loading. The hide and display-failure
     * callbacks call back into this method to keep an ad ready.
     */
    public static void preloadMax(Activity activity) {
        if (Objects.isNull(activity)) return;

        if (Objects.nonNull(maxInterstitial)
                && maxInterstitial.isReady()) {
            if (Objects.nonNull(adListener))
                adListener.onAdReady2();
        } else {
            // When the built-in default id is empty, MAX is marked failed and never loaded,
            // whatever remote config holds.
            if (TextUtils.isEmpty(AdConfig.defaultTextE)) {
                maxLoadFailed = true;
            } else {
                String maxAdUnitId = AppPrefs.getInstance().getString(RemoteConfigKeys.keyMaxItSplash, AdConfig.defaultTextE);
                // A blank remote value falls back to the built-in default id.
                if (TextUtils.isEmpty(maxAdUnitId))
                    maxAdUnitId = AdConfig.defaultTextE;

                if (!TextUtils.isEmpty(maxAdUnitId)) {
                    if (isMaxEnabled()) {
                        // The old instance is destroyed before being replaced, since each load
                        // uses a new object.
                        if (Objects.nonNull(maxInterstitial))
                            maxInterstitial.destroy();
                        maxInterstitial = new MaxInterstitialAd(maxAdUnitId, activity);
                        // MAX revenue goes to Adjust with the currency fixed as USD.
                        maxInterstitial.setRevenueListener(new MaxAdRevenueListener() {
                            @Override
                            public void onAdRevenuePaid(MaxAd ad) {
                                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
                                adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
                                Adjust.trackAdRevenue(adjustAdRevenue);
                            }
                        });
                        maxInterstitial.setListener(new MaxAdListener() {
                            @Override
                            public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError error) {
                                maxShowing = false;
                                preloadMax(activity);
                            }

                            @Override
                            public void onAdDisplayed(@NonNull MaxAd ad) {
                                maxShowing = true;
                                if(Objects.nonNull(getCloseListener())){
                                    getCloseListener().onAdShowed();
                                    dismissLoadingDialog();
                                }
                            }
                            @Override
                            public void onAdHidden(@NonNull MaxAd maxAd) {
                                maxShowing = false;
                                preloadMax(activity);
                                if(Objects.nonNull(getCloseListener())){
                                    getCloseListener().onAdClosed();
                                    setCloseListener(null);
                                }
                                dismissLoadingDialog();
                            }
                            @Override
                            public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                                if (!isMaxLoadFailed()){
                                    setMaxLoadFailed(true);
                                    preloadMax(activity);
                                }
                                int flagShowSplashAds = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyShowSplash, AdConfig.openAdsModeIndex);
                                // The failure is passed to the listener only when splash mode is
                                // MAX-only, or when AdMob has already given up, so that one
                                // network's failure is not reported while the other may still
                                // succeed.
                                if(flagShowSplashAds == AdConfig.AdShowMode.SHOW_MAX_NET.ordinal()){
                                    if (Objects.nonNull(adListener))
                                        adListener.onLoadFailed();
                                }
                                else if (isAdmobFailed()) {
                                    if (Objects.nonNull(adListener))
                                        adListener.onLoadFailed();
                                }
                            }
                            @Override
                            public void onAdLoaded(@NonNull MaxAd maxAd) {
                                // Clearing the flag allows one retry again after the next failure.
                                setMaxLoadFailed(false);
                                if (Objects.nonNull(adListener))
                                    adListener.onAdReady2();
                            }

                            @Override
                            public void onAdClicked(@NonNull MaxAd maxAd) {
                                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                                firebaseAnalytics.logEvent(RemoteConfigKeys.maxfEvent, null); // sự kiện click
                            }
                        });
                        maxInterstitial.loadAd();
                    }
                }
            }
        }
    }

    /**
     * Installs a new LevelPlay listener and requests an IronSource interstitial; each reload goes
     * through this method again. Ready and failed events reach adListener only when splash mode is
     * SHOW_IRON_NET.
     */
    public static void loadIronSourceInterstitial() {
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                int flagShowSplashAds = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyShowSplash, AdConfig.openAdsModeIndex);
                if(flagShowSplashAds == AdConfig.AdShowMode.SHOW_IRON_NET.ordinal()){
                    if (Objects.nonNull(adListener))
                        adListener.onAdReady2();
                }
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                new StringBuilder().append("onInterstitialAdLoadFailed: ").append(ironSourceError.getErrorMessage());
                int flagShowSplashAds = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyShowSplash, AdConfig.openAdsModeIndex);
                if(flagShowSplashAds == AdConfig.AdShowMode.SHOW_IRON_NET.ordinal()){
                    if (Objects.nonNull(adListener))
                        adListener.onLoadFailed();
                }
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
                ironShowing = true;
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                new StringBuilder().append("onInterstitialAdShowFailed: ").append(ironSourceError.getErrorMessage());
                if (!isAdSuppressed()){
                    setAdSuppressed(true);
                    loadIronSourceInterstitial();
                }
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                if (Objects.nonNull(getCloseListener())) {
                    new Handler().postDelayed(() -> notifyAdClosed(), 200);
                    dismissLoadingDialog();
                }

                ironShowing = false;
                loadIronSourceInterstitial();

            }

            // Reads the listener when the delayed task runs, so it notifies whichever listener is
            // pending at that moment, if any.
            private static void notifyAdClosed() {
                AdCloseListener listener = getCloseListener();
                if (Objects.nonNull(listener)) {
                    listener.onAdClosed();
                    setCloseListener(null);
                }
            }

        });
        IronSource.loadInterstitial();
    }

    /**
     * Stores the listener and, when the cooldown has passed, shows a loading dialog and calls
     * showAdAndClose 1000 ms later. Premium users with a listener get onAdClosed at once; if the
     * cooldown is still running or no dialog was made, the listener is also closed at once.
     */
    public static void showWithLoading(Activity activity, AdCloseListener listener) {
        closeListener = listener;
        new StringBuilder().append("setShowAdAndClose: checkToShowAds() ").append(canShowAd());
        if (canShowAd() && Objects.nonNull(activity)) {
            new StringBuilder().append("setShowAdAndClose: nnnn ").append(closeListener);
            if (PrefsStore.isPremium()) {
                if (Objects.nonNull(closeListener)) {
                    closeListener.onAdClosed();
                    setCloseListener(null);
                    return;
                }
            }

            // Kept in the shared field so that ad callbacks and showAdAndClose can dismiss it.
            loadingDialog = OpenApplication.createWelcomeDialog(activity, activity.getResources().getString(R.string.text_loading_ads));
            if (Objects.nonNull(loadingDialog)) {
                loadingDialog.show();
                new Handler(Looper.getMainLooper()).postDelayed(() -> showAdAndClose(activity), 1000);
            } else {
                if (Objects.nonNull(closeListener)) {
                    closeListener.onAdClosed();
                    setCloseListener(null);
                    dismissLoadingDialog();
                }
            }
        } else {
            if (Objects.nonNull(closeListener)) {
                closeListener.onAdClosed();
                setCloseListener(null);
                dismissLoadingDialog();
            }
        }
    }

    /**
     * Starts the intent from a close listener, so the activity opens after the ad closes, or
     * straight away when showInterstitial skips the ad and calls onAdClosed. Without a ready ad or
     * an elapsed cooldown it starts at once. A non-Activity context does nothing, and any pending
     * listener is replaced.
     */
    public static void startActivityAfterAd(Context context, Intent intent) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (canShowAnyAd() && canShowAd()) {
                closeListener = new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        setCloseListener(null);
                        dismissLoadingDialog();
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
                    }

                    @Override
                    public void onAdShowed() {

                    }
                };
                showInterstitial(activity);
            } else {
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
            }
        }
    }
    /**
     * Like startActivityAfterAd, but with a loading dialog and a short delay before the show.
     * There is no cooldown check here; showInterstitial applies it and falls back to onAdClosed,
     * which starts the intent.
     */
    public static void startActivityAfterLoadingAd(Context context, Intent intent) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (canShowAnyAd()) {
                loadingDialog = createLoadingDialog(activity);
                closeListener = new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        setCloseListener(null);
                        dismissLoadingDialog();
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
                    }

                    @Override
                    public void onAdShowed() {

                    }
                };
                // 100 ms when no dialog could be shown, and 200 ms when the dialog is visible on a
                // live activity.
                long delay = 100;
                if (loadingDialog != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    delay = 200;
                    loadingDialog.show();
                }
                new Handler(Looper.getMainLooper()).postDelayed(() -> showInterstitialDelayed(activity), delay);
            } else {
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
            }
        }
    }

    /**
     * The startActivityForResult version of startActivityAfterAd; requestCode is passed through
     * unchanged once the ad closes or is skipped.
     */
    public static void startActivityForResultAfterAd(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (canShowAnyAd() && canShowAd()) {
                closeListener = new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        setCloseListener(null);
                        dismissLoadingDialog();
                        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(activity, intent, requestCode);
                    }

                    @Override
                    public void onAdShowed() {

                    }
                };
                showInterstitial(activity);
            } else {
                safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(activity, intent, requestCode);
            }
        }
    }

    /**
     * Starts the intent after the ad when a MAX or AdMob ad is ready, or at once otherwise. The
     * cooldown is left to showInterstitial.
     */
    public static void startActivityWhenClosed(Activity activity, Intent intent) {

        new StringBuilder().append("setShowAdAndCloseDone: ").append(canShowAnyAd());
        if (canShowAnyAd()) {
            closeListener = new AdCloseListener() {
                @Override
                public void onAdClosed() {
                    setCloseListener(null);
                    dismissLoadingDialog();
                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
                }

                @Override
                public void onAdShowed() {

                }
            };
            showInterstitial(activity);
        } else {
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
        }
    }

    /**
     * Entry point for the splash ad. The listener is stored first, so every early exit can close
     * it. When the gates pass and an ad is ready, a loading dialog is shown and showSplashRandom
     * runs after 800 ms, or after 100 ms when no dialog is shown.
     */
    public static void showSplashAd(Context context, AdCloseListener listener) {
        closeListener = listener;
        int flagPriority = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyFlagPriority, AdConfig.defaultNetworkIndex);
        int flagSplash = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyShowSplash, AdConfig.openAdsModeIndex);

        new StringBuilder().append(flagSplash).append("setShowSplashAndClose: netPriority = ").append(flagPriority);
        // Besides the checks in showAdAndClose, a splash mode of NO_SHOW also skips the ad, as
        // does a context that is not an Activity.
        if (PrefsStore.isPremium() ||
                PrefsStore.isRemoveAdSet() ||
                flagPriority == AdConfig.AdNetwork.NO_NET.ordinal() ||
                flagSplash == AdConfig.AdShowMode.NO_SHOW.ordinal() ||
                !NetworkUtils.isNetworkAvailable(context) ||
                !canShowAd() ||
                !(context instanceof Activity)) {
            if (Objects.nonNull(closeListener)) {
                closeListener.onAdClosed();
                setCloseListener(null);
                dismissLoadingDialog();
            }
            return;
        }

        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (canShowAnyAd()) {
                    loadingDialog = createLoadingDialog(activity);
                    long delay = 100;
                    if (loadingDialog != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        delay = 800;
                        loadingDialog.show();
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSplashRandom(activity);
                        }
                    }, delay);
                } else {
                    if (Objects.nonNull(closeListener)) {
                        closeListener.onAdClosed();
                        setCloseListener(null);
                        dismissLoadingDialog();
                    }
                }
            }
        } catch (Exception ex) {
            new StringBuilder().append("setShowSplashAndClose: ex = ").append(ex.getMessage());
            if (Objects.nonNull(closeListener)) {
                closeListener.onAdClosed();
                setCloseListener(null);
                dismissLoadingDialog();
            }
            ex.printStackTrace();
        }
    }

    /**
     * Central show dispatcher for feature placements, keyed on the priority flag. The order is MAX
     * then AdMob for MG_FLEXIBLE and MAX_NET, and AdMob then MAX for MAX_GAD_INTERSTITIAL and
     * GAD_NET. IRON_NET uses IronSource alone, GAD_IRON_INTERSTITIAL tries IronSource, AdMob, MAX,
     * and MAX_IRON_INTERSTITIAL tries IronSource, MAX, AdMob. Each MAX or AdMob choice also needs
     * its feature-live flag, which defaults to true. Every path that shows nothing calls
     * onAdClosed.
     */
    public static void showInterstitial(Activity activity) {
        int flagPriority = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyFlagPriority, AdConfig.defaultNetworkIndex);
        // Ads are skipped while an app-open ad is on screen as well as under the usual premium,
        // network, priority and cooldown gates.
        if (PrefsStore.isPremium() ||
                PrefsStore.isRemoveAdSet() ||
                !NetworkUtils.isNetworkAvailable(activity) ||
                flagPriority == AdConfig.AdNetwork.NO_NET.ordinal() ||
                OpenApplication.isAdShowing() ||
                !canShowAd()) {
            if (Objects.nonNull(closeListener)) {
                closeListener.onAdClosed();
                setCloseListener(null);
            }
            dismissLoadingDialog();
            return;
        }
        // May end the process before any ad is chosen.
        checkAdsAllowed(activity);
        if (flagPriority == AdConfig.AdNetwork.MG_FLEXIBLE.ordinal() || flagPriority == AdConfig.AdNetwork.MAX_NET.ordinal()) {
            if (isMaxReady() && AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyMaxItFeatureLive, Boolean.TRUE)) {
                showMaxInterstitial();
            }
            else if (Objects.nonNull(ad) && AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadItFeatureLive, Boolean.TRUE))
                showAdmobInterstitial(activity);
            else {
                if (Objects.nonNull(closeListener)) {
                    closeListener.onAdClosed();
                    setCloseListener(null);
                }
                dismissLoadingDialog();
            }
        } else if (flagPriority == AdConfig.AdNetwork.MAX_GAD_INTERSTITIAL.ordinal() || flagPriority == AdConfig.AdNetwork.GAD_NET.ordinal()) {
            if (Objects.nonNull(ad) && AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadItFeatureLive, Boolean.TRUE))
                showAdmobInterstitial(activity);
            else if (isMaxReady() && AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyMaxItFeatureLive, Boolean.TRUE))
                showMaxInterstitial();
            else {
                if (Objects.nonNull(closeListener)) {
                    closeListener.onAdClosed();
                    setCloseListener(null);
                }
                dismissLoadingDialog();
            }

        } else if (flagPriority == AdConfig.AdNetwork.IRON_NET.ordinal()) {
            // Refuses a second IronSource show while one is on screen.
            if (!ironShowing) {
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                } else {
                    if (Objects.nonNull(closeListener)) {
                        closeListener.onAdClosed();
                        setCloseListener(null);
                    }
                dismissLoadingDialog();
                }
            } else {
                if (Objects.nonNull(closeListener)) {
                    closeListener.onAdClosed();
                    setCloseListener(null);
                }
            dismissLoadingDialog();
            }
        }
        else if (flagPriority == AdConfig.AdNetwork.GAD_IRON_INTERSTITIAL.ordinal()) {
            if (!ironShowing) {
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                }
                else if (Objects.nonNull(ad) && AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadItFeatureLive, Boolean.TRUE))
                    showAdmobInterstitial(activity);
                else if (isMaxReady() && AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyMaxItFeatureLive, Boolean.TRUE))
                    showMaxInterstitial();
                else {
                    if (Objects.nonNull(closeListener)) {
                        closeListener.onAdClosed();
                        setCloseListener(null);
                    }
                    dismissLoadingDialog();
                }
            } else {
                if (Objects.nonNull(closeListener)) {
                    closeListener.onAdClosed();
                    setCloseListener(null);
                }
                dismissLoadingDialog();
            }

        }
        else if (flagPriority == AdConfig.AdNetwork.MAX_IRON_INTERSTITIAL.ordinal()) {
            if (!ironShowing) {
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                    // This return keeps the loading dialog up, while the other IronSource branches
                    // reach the dismiss call at the end right after the show starts.
                    return;
                }
                else if (isMaxReady() && AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyMaxItFeatureLive, Boolean.TRUE))
                    showMaxInterstitial();
                else  if (Objects.nonNull(ad) && AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadItFeatureLive, Boolean.TRUE))
                    showAdmobInterstitial(activity);
                else {
                    if (Objects.nonNull(closeListener)) {
                        closeListener.onAdClosed();
                        setCloseListener(null);
                    }
                    dismissLoadingDialog();
                }
            } else {
                if (Objects.nonNull(closeListener)) {
                    closeListener.onAdClosed();
                    setCloseListener(null);
                }
                dismissLoadingDialog();
            }
        }
        else {
            if (Objects.nonNull(closeListener)) {
                closeListener.onAdClosed();
                setCloseListener(null);
            }
        }
        // Runs after every branch except the return above, including branches that have just
        // started an ad; the ad callbacks later dismiss the same field again, which is harmless
        // when it is already closed.
        dismissLoadingDialog();
    }

    /**
     * Splash counterpart of showInterstitial, keyed on keyShowSplash and the splash-live flags.
     * The MAX splash flag defaults to AdConfig.debugFlag rather than true. Connectivity is not
     * checked here; showSplashAd does that earlier. Unknown modes and exceptions both end with
     * onAdClosed.
     */
    public static void showSplashByMode(Activity activity) {
        try {
            checkAdsAllowed(activity);
            int flagSplash = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyShowSplash, AdConfig.openAdsModeIndex);
            int flagPriority = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyFlagPriority, AdConfig.defaultNetworkIndex);
            if (PrefsStore.isPremium() ||
                    PrefsStore.isRemoveAdSet() ||
                    flagSplash == AdConfig.AdShowMode.NO_SHOW.ordinal() ||
                    flagPriority == AdConfig.AdNetwork.NO_NET.ordinal() ||
                    OpenApplication.isAdShowing() ||
                    !canShowAd()) {
                if (Objects.nonNull(closeListener)) {
                    closeListener.onAdClosed();
                    setCloseListener(null);
                    dismissLoadingDialog();
                }
            } else {
                // Order by mode: SHOW_MAX_NET MAX only, SHOW_GAD_NET AdMob only, SHOW_GAD_MAX
                // AdMob then MAX, SHOW_MAX_GA MAX then AdMob.
                if (flagSplash == AdConfig.AdShowMode.SHOW_MAX_NET.ordinal()) {
                    if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyMaxItSplashLive, AdConfig.debugFlag) && isMaxReady()) {
                            showMaxInterstitial();
                    }
                    else {
                        if (Objects.nonNull(closeListener)) {
                            closeListener.onAdClosed();
                            setCloseListener(null);
                        }
                        dismissLoadingDialog();
                    }
                } else if (flagSplash == AdConfig.AdShowMode.SHOW_GAD_NET.ordinal()) {
                    if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadItSplashLive, Boolean.TRUE) && Objects.nonNull(ad)) {
                            showAdmobInterstitial(activity);
                    }
                    else {
                        if (Objects.nonNull(closeListener)) {
                            closeListener.onAdClosed();
                            setCloseListener(null);
                        }
                        dismissLoadingDialog();
                    }
                } else if (flagSplash == AdConfig.AdShowMode.SHOW_GAD_MAX.ordinal()) {
                    if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadItSplashLive, Boolean.TRUE) && Objects.nonNull(ad)) {
                            showAdmobInterstitial(activity);
                    } else if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyMaxItSplashLive, AdConfig.debugFlag) && isMaxReady()) {
                            showMaxInterstitial();
                    } else {
                        if (Objects.nonNull(closeListener)) {
                            closeListener.onAdClosed();
                            setCloseListener(null);
                        }
                        dismissLoadingDialog();
                    }
                } else if (flagSplash == AdConfig.AdShowMode.SHOW_MAX_GA.ordinal()) {
                    if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyMaxItSplashLive, AdConfig.debugFlag) && isMaxReady()) {
                            showMaxInterstitial();
                    } else if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadItSplashLive, Boolean.TRUE) && Objects.nonNull(ad)) {
                            showAdmobInterstitial(activity);
                    } else {
                        if (Objects.nonNull(closeListener)) {
                            closeListener.onAdClosed();
                            setCloseListener(null);
                        }
                        dismissLoadingDialog();
                    }
                }
                else if (flagSplash == AdConfig.AdShowMode.SHOW_OPEN_ADS.ordinal()
                        || flagSplash == AdConfig.AdShowMode.SHOW_OPEN_ADS_IT.ordinal()) {
                    if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyMaxItSplashLive, AdConfig.debugFlag) && isMaxReady()) {
                        showMaxInterstitial();
                    } else if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadItSplashLive, Boolean.TRUE) && Objects.nonNull(ad)) {
                        showAdmobInterstitial(activity);
                    } else {
                        if (Objects.nonNull(closeListener)) {
                            closeListener.onAdClosed();
                            setCloseListener(null);
                        }
                        dismissLoadingDialog();
                    }
                }
                else if (flagSplash == AdConfig.AdShowMode.SHOW_IRON_NET.ordinal()) {
                    if (!ironShowing) {
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        } else {
                            if (Objects.nonNull(closeListener)) {
                                closeListener.onAdClosed();
                                setCloseListener(null);
                            }
                            dismissLoadingDialog();
                        }
                    } else {
                        if (Objects.nonNull(closeListener)) {
                            closeListener.onAdClosed();
                            setCloseListener(null);
                        }
                        dismissLoadingDialog();
                    }
                }
                else if (flagSplash == AdConfig.AdShowMode.SHOW_IRON_GA.ordinal()) {
                    if (!ironShowing) {
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                        else if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadItSplashLive, Boolean.TRUE) && Objects.nonNull(ad)) {
                            showAdmobInterstitial(activity);
                        }
                        else if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyMaxItSplashLive, AdConfig.debugFlag) && isMaxReady()) {
                            showMaxInterstitial();
                        }
                        else {
                            if (Objects.nonNull(closeListener)) {
                                closeListener.onAdClosed();
                                setCloseListener(null);
                            }
                            dismissLoadingDialog();
                        }
                    } else {
                        if (Objects.nonNull(closeListener)) {
                            closeListener.onAdClosed();
                            setCloseListener(null);
                        }
                        dismissLoadingDialog();
                    }

                }
                else if (flagSplash == AdConfig.AdShowMode.SHOW_IRON_MAX.ordinal()) {
                    if (!ironShowing) {
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                        else if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyMaxItSplashLive, AdConfig.debugFlag) && isMaxReady()) {
                            showMaxInterstitial();
                        }
                        else if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadItSplashLive, Boolean.TRUE) && Objects.nonNull(ad)) {
                            showAdmobInterstitial(activity);
                        }
                        else {
                            if (Objects.nonNull(closeListener)) {
                                closeListener.onAdClosed();
                                setCloseListener(null);
                            }
                            dismissLoadingDialog();
                        }
                    } else {
                        if (Objects.nonNull(closeListener)) {
                            closeListener.onAdClosed();
                            setCloseListener(null);
                        }
                        dismissLoadingDialog();
                    }

                }
                else {
                    if (Objects.nonNull(closeListener)) {
                        closeListener.onAdClosed();
                        setCloseListener(null);
                    }
                    dismissLoadingDialog();
                }
            }
        } catch (Exception ex) {
            if (Objects.nonNull(closeListener)) {
                closeListener.onAdClosed();
                setCloseListener(null);
            dismissLoadingDialog();
            }
            ex.printStackTrace();
        }
    }

    /**
     * keySplashRandom (default 1) sets how often the splash ad appears. A value of 1 always shows
     * it; for another n, nextInt(n) returns a value from 0 to n-1 and the ad appears only when
     * that value is 1. For example, n = 4 gives a one-in-four chance, and every other outcome
     * closes the listener with no ad.
     */
    public static void showSplashRandom(Activity activity) {
        int flagSplashFreq = AppPrefs.getInstance().getInt(RemoteConfigKeys.keySplashRandom, 1);
        new StringBuilder().append("showAdSplashRandomLoading: flagSplashFreq = ").append(flagSplashFreq);
        Random random = new Random();
        if (flagSplashFreq == 1) {
            showSplashByMode(activity);
        } else if (random.nextInt(flagSplashFreq) == 1) {
            showSplashByMode(activity);
        } else {
            if (Objects.nonNull(closeListener)) {
                closeListener.onAdClosed();
                setCloseListener(null);
            dismissLoadingDialog();
            }
        }
    }

    /**
     * Returns null for premium users, removed ads or NO_NET; otherwise builds a dialog with a
     * no-op dismiss listener, which callers must show themselves. checkAdsAllowed runs after
     * creation and may end the process.
     */
    public static LoadingDialog createLoadingDialog(Activity activity) {
        LoadingDialog dialog = null;
        int flagPriority = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyFlagPriority, AdConfig.defaultNetworkIndex);
        if (PrefsStore.isPremium() ||
                PrefsStore.isRemoveAdSet() ||
                flagPriority == AdConfig.AdNetwork.NO_NET.ordinal()) {
            return dialog;
        }
        //--------- hiển thị loading
        dialog = LoadingDialog.newInstance(activity, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        checkAdsAllowed(activity);
        return dialog;
    }

    /**
     * Adds the dialog only when the manager exists, the fragment is non-null and no fragment with
     * the same tag is attached, so repeated calls do not stack copies. commitAllowingStateLoss
     * lets the commit go through after the host has saved its state, and exceptions are only
     * printed.
     */
    public static void showDialogFragment(Context context, FragmentManager fragmentManager, DialogFragment target, String dialogTag) {
        try {
            if (fragmentManager != null && target != null && fragmentManager.findFragmentByTag(dialogTag) == null) {
                FragmentTransaction tx = fragmentManager.beginTransaction();
                // KHÔNG addToBackStack, KHÔNG remove, chỉ add + commit
                tx.add(target, dialogTag);
                tx.commitAllowingStateLoss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Requires ad to be non-null, which every caller checks first. It declines while an app-open
     * or IronSource ad is showing or when OpenApplication reports no top activity. The cooldown
     * stamp is taken just before show, and any exception ends the flow through onAdClosed.
     */
    public static void showAdmobInterstitial(Activity activity) {
        try {
            checkAdsAllowed(activity);
            if (OpenApplication.isAdShowing() || ironShowing || Objects.isNull(OpenApplication.getTopActivity())) {
                if (Objects.nonNull(closeListener)) {
                    closeListener.onAdClosed();
                    setCloseListener(null);
                }
                dismissLoadingDialog();
            } else {
                recordShowTime();
                ad.show(activity);
            }
        } catch (Exception ex) {
            if (Objects.nonNull(closeListener)) {
                closeListener.onAdClosed();
                setCloseListener(null);
            }
            dismissLoadingDialog();
            ex.printStackTrace();
        }
    }

    /**
     * Checks the MAX instance itself because callers reach it through isMaxReady. Only
     * ActivityNotFoundException is caught here; any other exception propagates to the caller.
     */
    public static void showMaxInterstitial() {
        try {
            if (OpenApplication.isAdShowing() || Objects.isNull(maxInterstitial) || ironShowing || Objects.isNull(OpenApplication.getTopActivity())) {
                if (Objects.nonNull(closeListener)) {
                    closeListener.onAdClosed();
                    setCloseListener(null);
                }
            dismissLoadingDialog();
            } else {
                recordShowTime();
                maxInterstitial.showAd();
            }
        } catch (ActivityNotFoundException ex) {
            if (Objects.nonNull(closeListener)) {
                closeListener.onAdClosed();
                setCloseListener(null);
            }
            dismissLoadingDialog();
            ex.printStackTrace();
        }
    }

    /**
     * keyWaitToShow holds seconds and is multiplied by 1000L in long arithmetic. With a setting of
     * 30, an ad shown at time t blocks new ones until more than 30,000 ms have passed.
     * lastShownTime starts at 0, so the first call passes.
     */
    public static boolean canShowAd() {
        long timeout = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyWaitToShow, AdConfig.timeout35) * 1000L;
        return new Date().getTime() - lastShownTime > timeout;
    }

    /**
     * Ends the whole process with System.exit(0) when BaseAds.checkAds returns false, so every
     * caller of this method may terminate the app at that point.
     */
    public static void checkAdsAllowed(Context context) {
        boolean checkAdAllowed = BaseAds.checkAds(context);
        new StringBuilder().append("checkAds: ").append(checkAdAllowed);
        if (!checkAdAllowed) {
            System.exit(0);
        }
    }

    /**
     * AdMob counts as enabled when any of its three live flags (each defaulting to true) is on and
     * the priority flag is one that loads ads.
     */
    public static boolean isAdEnabled() {
        return (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadItResultLive, Boolean.TRUE)
                || AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadItFeatureLive, Boolean.TRUE)
                || AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadItSplashLive, Boolean.TRUE))
                && isNetPriorityLoadable();
    }

    /**
     * True for the seven network priorities listed; NO_NET and any unknown value give false, which
     * stops loading in loadAds.
     */
    public static boolean isNetPriorityLoadable() {
        int flagPriority = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyFlagPriority, AdConfig.defaultNetworkIndex);
        new StringBuilder().append("checkToLoadAD: netPriority ").append(flagPriority);
        return (flagPriority == AdConfig.AdNetwork.MAX_NET.ordinal()
                || flagPriority == AdConfig.AdNetwork.MAX_GAD_INTERSTITIAL.ordinal()
                || flagPriority == AdConfig.AdNetwork.MG_FLEXIBLE.ordinal()
                || flagPriority == AdConfig.AdNetwork.GAD_NET.ordinal()
                || flagPriority == AdConfig.AdNetwork.GAD_IRON_INTERSTITIAL.ordinal()
                || flagPriority == AdConfig.AdNetwork.MAX_IRON_INTERSTITIAL.ordinal()
                || flagPriority == AdConfig.AdNetwork.IRON_NET.ordinal());
    }

    /**
     * MAX counts as enabled when either its splash or its feature live flag is on, together with a
     * priority that loads ads.
     */
    public static boolean isMaxEnabled() {
        return (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyMaxItSplashLive, Boolean.TRUE)
                || AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyMaxItFeatureLive, Boolean.TRUE))
                && isNetPriorityLoadable();
    }

    /**
     * Needs an instance the SDK reports ready, MAX enabled, and no app-open ad currently on
     * screen.
     */
    public static boolean isMaxReady() {
        if (Objects.isNull(maxInterstitial)) return false;
        return isMaxEnabled() && maxInterstitial.isReady() && !OpenApplication.isAdShowing();
    }

    /**
     * The AdMob readiness check: no app-open ad showing, AdMob enabled and a loaded ad held.
     */
    public static boolean isAnyAdReady() {
        return !OpenApplication.isAdShowing() && isAdEnabled() && isAdEnabled() && Objects.nonNull(ad);
    }

    /**
     * Leaves IronSource out, so IronSource-only setups rely on IronSource.isInterstitialReady in
     * the dispatchers instead.
     */
    public static boolean canShowAnyAd() {
        return isMaxReady() || isAnyAdReady();
    }

    /**
     * Safe to call when no dialog exists or when it is already gone; exceptions from dismiss are
     * only printed.
     */
    public static void dismissLoadingDialog() {
        try {
            if (Objects.nonNull(loadingDialog))
                loadingDialog.dismiss();

        } catch (Exception ex) {
            new StringBuilder().append("setShowSplashAndClose: ex = ").append(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Target of the delayed post in startActivityAfterLoadingAd; it adds nothing beyond
     * showInterstitial.
     */
    public static void showInterstitialDelayed(Activity activity) {
        showInterstitial(activity);
    }

    /**
     * Starts the cooldown measured by canShowAd.
     */
    public static void recordShowTime() {
        lastShownTime = new Date().getTime();
    }

    public static boolean isAdSuppressed() {
        return adSuppressed;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Like the other setters below, it returns the value it was given.
     */
    public static boolean setAdSuppressed(boolean adSuppressed) {
        InterstitialAdManager.adSuppressed = adSuppressed;
        return adSuppressed;
    }

    public static AdCloseListener getCloseListener() {
        return closeListener;
    }

    public static AdCloseListener setCloseListener(AdCloseListener closeListener) {
        InterstitialAdManager.closeListener = closeListener;
        return closeListener;
    }

    public static boolean isMaxLoadFailed() {
        return maxLoadFailed;
    }

    public static boolean setMaxLoadFailed(boolean maxLoadFailed) {
        InterstitialAdManager.maxLoadFailed = maxLoadFailed;
        return maxLoadFailed;
    }

    public static boolean isAdmobFailed() {
        return admobFailed;
    }

    public static boolean setAdmobFailed(boolean admobFailed) {
        InterstitialAdManager.admobFailed = admobFailed;
        return admobFailed;
    }

    public static int getAdUnitIndex() {
        return adUnitIndex;
    }

    public static int setAdUnitIndex(int adUnitIndex) {
        InterstitialAdManager.adUnitIndex = adUnitIndex;
        return adUnitIndex;
    }

    /**
     * Returns the index from before the increment; the failure callback ignores the result and
     * reads the new value through getAdUnitIndex.
     */
    public static int incrementAdUnitIndex() {
        return adUnitIndex++;
    }

    public static InterstitialAd getInterstitial() {
        return ad;
    }

    public static InterstitialAd setInterstitial(InterstitialAd interstitial) {
        ad = interstitial;
        return interstitial;
    }

    /**
     * Loads the unit at the current adUnitIndex, so the waterfall position chosen by the failure
     * callback decides which id is requested.
     */
    public static void reloadAdmob(Activity activity) {
        preloadAdmob(activity);
    }

    /**
     * Raw list, which is why the failure callback casts each entry to String.
     */
    public static List getAdUnitIds() {
        return adUnitIds;
    }

    /**
     * Logs through the SafeDK Logger, returns without action for a null intent, and otherwise
     * calls startActivityForResult on the given activity.
     */
    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity activity, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, i);
    }


    /**
     * Logs through the SafeDK Logger, returns without action for a null intent, and otherwise
     * starts the activity; the startActivity helpers above open their target screen through it.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
