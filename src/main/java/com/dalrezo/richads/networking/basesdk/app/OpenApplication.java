/*
 * Shows an app-open ad each time the app returns to the foreground, preferring an AdMob ad and
 * falling back to an AppLovin MAX ad. onCreate registers activity callbacks and a process
 * lifecycle observer, then creates the single AppOpenAdManager held in a static field.
 * initAppOpenAds must be called afterwards to read ad unit settings from AppPrefs, start the AdMob
 * waterfall load and initialize AppLovin. Activity callbacks track the current activity, and each
 * process ON_START goes through showAd. showAd checks flags shared with the interstitial and
 * reward managers, may show a welcome dialog, and posts a ShowAdTask to the main thread.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ironsource.sdk.controller.ControllerActivity;
import com.ironsource.sdk.controller.InterstitialActivity;
import com.ironsource.sdk.controller.OpenUrlActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ads.reward.AppPrefs;
import ads.reward.InterstitialAdManager;
import ads.reward.RewardAdManager;

import ads.config.AdConfig;
import ads.config.AdUtils;
import ads.config.PrefsStore;
import ads.config.RemoteConfigKeys;

import dialog.LoadingDialog;
import network.NetworkUtils;

public class OpenApplication extends MainApp implements Application.ActivityLifecycleCallbacks, LifecycleObserver, RemoteConfigManager.ConfigCallback {
    /**
     * Created at the end of onCreate; the static helpers below report no ad and do nothing while
     * it is null.
     */
    public static AppOpenAdManager appOpenManager;
    public static String className = OpenApplication.class.getName();
    /**
     * Last started activity, updated only while no app-open ad is showing, so the ad's own
     * activity never replaces it; foreground shows target this activity.
     */
    public static Activity currentActivity;
    public static boolean resumed = false;

    public static boolean isAdAvailable() {
        if (appOpenManager == null) return false;
        return appOpenManager.isAdUsable();
    }

    public static boolean isAdShowing() {
        if (appOpenManager == null) return false;
        return appOpenManager.isShowing;
    }

    /**
     * Finds this process's name by matching the current pid against the running app processes, and
     * returns null when no entry matches.
     */
    public static String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public static void setLastFullScreenTime(long currentTimeMillis) {
        if (appOpenManager != null) appOpenManager.setLastShownTime(currentTimeMillis);
    }

    /**
     * Returns null, meaning no dialog, when the user is premium, has removed ads, or the remote
     * priority flag selects the NO_NET network; otherwise builds a LoadingDialog with the given
     * text and an empty dismiss listener.
     */
    public static LoadingDialog createWelcomeDialog(Activity activity, String string) {
        int priorityFlag = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyFlagPriority, AdConfig.defaultNetworkIndex);
        if (PrefsStore.isPremium() || PrefsStore.isRemoveAdSet()
                || priorityFlag == AdConfig.AdNetwork.NO_NET.ordinal()) {
            return null;
        }
        return LoadingDialog.create(activity, activity, string, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Must run after onCreate has built the manager; it returns false and does nothing before
     * that.
     */
    public static boolean initAppOpenAds(Context context) {
        if (appOpenManager != null) {
            appOpenManager.initSdks(context);
            return true;
        }
        return false;
    }

    public interface AdDismissCallback {
        void onAdDismissed();
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void markPaused() {
        resumed = false;
    }

    public static void markResumed() {
        resumed = true;
    }

    /**
     * Runs checkSetup once remote config is ready; the config object itself is not used here.
     */
    @Override
    public void onConfigReady(FirebaseRemoteConfig mFirebaseRemoteConfig) {
        checkSetup();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Skipping the update while an ad is showing keeps the ad's full-screen activity from
        // becoming the target of later shows.
        if (!appOpenManager.isShowing) currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        markResumed();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        markPaused();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // Any exception during SDK setup is printed and swallowed, so the lifecycle observer and
        // the manager below are still set up.
        try {
            initSdk(this);
            String processName2 = getProcessName(this);
            // On Android P and later each process that uses WebView needs its own data directory,
            // so secondary processes get one suffixed with their name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (!processName2.equals(getPackageName())) {
                    WebView.setDataDirectorySuffix(processName2);
                }
            }
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
            if (!AudienceNetworkAds.isInitialized(this))
                AudienceNetworkAds.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registering with ProcessLifecycleOwner makes onMoveToForeground fire on each app-wide
        // ON_START rather than once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenManager = new AppOpenAdManager();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // App in foreground
        if (!(currentActivity instanceof InterstitialActivity) && !(currentActivity instanceof OpenUrlActivity) && !(currentActivity instanceof ControllerActivity)) {
            if (!NetworkUtils.isConnected(this)) return;
            appOpenManager.showAdWithoutCallback(currentActivity);
        }
    }

    public static Activity getTopActivity() {
        return currentActivity;
    }

    /**
     * The given callback replaces the stored one and is called once the ad closes, fails or is
     * skipped.
     */
    public void showAdIfAvailable(@NonNull final Activity activity,
                                  @NonNull final AdDismissCallback callback) {
        appOpenManager.showAd(activity, callback, true);
    }

    /**
     * Holds load and show state for both ad networks. Its public fields are also written by
     * ShowAdTask and FullScreenListener through the static accessors at the bottom.
     */
    public class AppOpenAdManager {
        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowing = false;
        public long loadTime = 0;
        public MaxAppOpenAd maxAppOpenAd;
        public AdDismissCallback callback;
        public LoadingDialog welcomeDialog;
        public Context context;
        public long lastFullScreenTime = 0;
        /**
         * Ordered AdMob unit ids for the waterfall, filled by initSdks from remote config; adIndex
         * points at the next id to try.
         */
        public List<String> adUnitIds = new ArrayList<>();
        public int adIndex = 0;
        /**
         * Prepended to any unit id that does not already contain the publisher prefix.
         */
        public String adUnitPrefix = AdConfig.admobAppIdPrefix;

        AppOpenAdManager() {
        }

        public void setLastShownTime(long currentTimeMillis) {
            this.lastFullScreenTime = currentTimeMillis;
        }

        public final void showAdWithoutCallback(@NonNull Activity activity) {
            showAd(activity, null, true);
        }

        /**
         * True when the last AdMob load is less than numHours old. loadTime starts at 0, so
         * nothing counts as fresh before the first load. Example: an ad loaded 3 hours ago with
         * numHours 4 gives 10,800,000 < 14,400,000 ms, so it is fresh.
         */
        public final boolean isLoadFresh(long numHours) {
            Date dateNow = new Date();
            long dateDifference = (dateNow.getTime() - loadTime);
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /**
         * Compares the milliseconds since the last show with numSeconds times 1000. Example: 20
         * seconds after a show with numSeconds 30 gives 20,000 < 30,000, so the show counts as
         * recent.
         */
        public final boolean isShownRecently(long numSeconds) {
            Date dateNow = new Date();
            long dateDifference = (dateNow.getTime() - lastFullScreenTime);
            long numSecondPerHour = 1000;
            return (dateDifference < (numSecondPerHour * numSeconds));
        }

        /**
         * isMaxAdReady is only consulted when no AdMob ad is held, and it may start a MAX load as
         * a side effect. Freshness is measured from loadTime for either network, and only the
         * AdMob load callback sets loadTime.
         */
        public final boolean isAdUsable() {
            return (appOpenAd != null || isMaxAdReady()) && isLoadFresh(4);
        }

        /**
         * Returns at once while a load is running or a usable ad exists, so repeated calls from
         * shows and dismissals do not stack requests.
         */
        public final void loadAdmobAd(Context context) {
            if (isLoading || isAdUsable()) {
                return;
            }
            try {
                isLoading = true;
                String adUnitId;
                // An empty list, or an index past the end of the list, falls back to the single id
                // stored under keyGadOpen0, and then to the built-in default if that id is empty.
                if (!adUnitIds.isEmpty() && adIndex < adUnitIds.size()) {
                    adUnitId = adUnitIds.get(adIndex);
                } else {
                    adUnitId = AppPrefs.getInstance().getString(RemoteConfigKeys.keyGadOpen0, AdConfig.nativeAdUnitId);
                    if (TextUtils.isEmpty(adUnitId)) adUnitId = AdConfig.nativeAdUnitId;
                }
                String adUnitId2 = adUnitId;
                if (!adUnitId2.contains(RemoteConfigKeys.keyCaAppPubPrefix)) {
                    adUnitId2 = adUnitPrefix + adUnitId2;
                }
                AppOpenAd.load(
                        context, adUnitId2, new AdManagerAdRequest.Builder().build(),
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd ad) {
                                // A success resets the waterfall so the next load starts from the
                                // first id.
                                appOpenAd = ad;
                                isLoading = false;
                                adIndex = 0;
                                loadTime = (new Date()).getTime();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Clearing isLoading first lets the recursive loadAdmobAd calls
                                // below get past their guard.
                                isLoading = false;
                                boolean waterfall = AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadWaterfall, true);
                                // Example with three ids: failures on ids 0 and 1 move on to ids 1
                                // and 2. A failure on id 2 makes adIndex 3, equal to the size, so
                                // one more load uses the keyGadOpen0 fallback. If that fails,
                                // adIndex becomes 4 and loading stops until adIndex is reset. With
                                // a single id the fallback step is not reached, because adIndex
                                // must exceed 1.
                                adIndex++;
                                if (waterfall && adIndex > 1 && adIndex == adUnitIds.size()) {
                                    loadAdmobAd(context);
                                } else if (waterfall && adIndex < adUnitIds.size()) {
                                    try {
                                        // A blank entry is skipped by re-entering this failure
                                        // handler, which advances adIndex again.
                                        if (!TextUtils.isEmpty(adUnitIds.get(adIndex))) {
                                            loadAdmobAd(context);
                                        } else {
                                            onAdFailedToLoad(loadAdError);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns true only when AppLovin is initialized and the MAX ad is ready. When the ad is
         * not ready it requests a new load, so callers that poll this method also keep the MAX ad
         * loading.
         */
        public final boolean isMaxAdReady() {
            if (maxAppOpenAd != null
                    && AppLovinSdk.getInstance(context).isInitialized()) {
                if (maxAppOpenAd.isReady()) {
                    return true;
                }
                maxAppOpenAd.loadAd();
            }
            return false;
        }

        public final void showAd(@NonNull Activity activity,
                                 @NonNull final AdDismissCallback callback,
                                 boolean showDialog) {
            // A null callback keeps the previously stored one, so a callback persists across calls
            // until it is replaced.
            if (callback != null) {
                this.callback = callback;
            }

            if (isShowing) {
                return;
            }

            // With nothing usable, the caller is released right away and a load is started for the
            // next attempt.
            if (!isAdUsable()) {
                if (this.callback != null) {
                    this.callback.onAdDismissed();
                }
                loadAdmobAd(activity);
                return;
            }

            // Minimum gap between shows, in seconds, taken from remote config and passed to
            // isShownRecently.
            int waitOpenShow = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyWaitOpenShow, RemoteConfigKeys.configCacheMinutes);
            // Any of these conditions cancels the show and releases the callback without starting
            // a load: another full-screen ad showing, a premium user, a show within the gap, or a
            // current AdMob or Audience Network ad activity.
            if (isShowing
                    || PrefsStore.isPremium()
                    || InterstitialAdManager.adShowing
                    || InterstitialAdManager.maxShowing
                    || RewardAdManager.adShowing
                    || RewardAdManager.maxAdShowing
                    || InterstitialAdManager.ironShowing
                    || isShownRecently(waitOpenShow)
                    || getCurrentActivity() instanceof AdActivity
                    || getCurrentActivity() instanceof AudienceNetworkActivity) {
                if (this.callback != null) {
                    this.callback.onAdDismissed();
                }
                return;
            }

            // Closes any dialog left from an earlier call before a new one is made.
            dismissWelcomeDialog();
            // The ad is posted after 30 ms, or after 150 ms when the welcome dialog is shown, so
            // the dialog can appear first. The dialog is skipped for a finishing or destroyed
            // activity.
            long delay = 30L;
            welcomeDialog = createWelcomeDialog(activity,
                    getString(RemoteConfigKeys.getStringResourceId(getApplicationContext(), "chipoxx_welcom_back")));
            if (welcomeDialog != null && showDialog
                    && !activity.isFinishing() && !activity.isDestroyed()) {
                welcomeDialog.show();
                delay = 150L;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new ShowAdTask(this, activity), delay);
        }

        /**
         * Stores the context that isMaxAdReady uses, restarts the waterfall at index 0, and loads
         * the prefix and unit list from AppPrefs. The old list is kept when the parsed one is null
         * or empty. The AdMob load starts at once, while the MAX ad is created only after AppLovin
         * reports that it is initialized.
         */
        public void initSdks(Context context) {
            this.context = context;
            this.adIndex = 0;
            adUnitPrefix = AppPrefs.getInstance().getString(RemoteConfigKeys.keyIdPubPrefix, AdConfig.admobAppIdPrefix);
            List<String> ads = AdUtils.parseList(AppPrefs.getInstance().getString(RemoteConfigKeys.keyListOp, AdConfig.openAdUnitList));
            if (ads != null && !ads.isEmpty()) {
                adUnitIds.clear();
                adUnitIds.addAll(ads);
            }
            loadAdmobAd(context);
            AppLovinSdkInitializationConfiguration applovinConfig = AppLovinSdkInitializationConfiguration.builder(
                            AdConfig.appLovinSdkKey, context)
                    .setMediationProvider("max")
                    .setTestDeviceAdvertisingIds(Arrays.asList("YOUR_TEST_DEVICE_ADVERTISING_ID"))
                    .build();

            AppLovinSdk.getInstance(context).initialize(applovinConfig, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    loadMaxAd(context);
                }
            });
        }

        /**
         * The field is nulled only after dismiss succeeds; if dismiss throws, the old dialog stays
         * referenced.
         */
        public final void dismissWelcomeDialog() {
            if (welcomeDialog != null) {
                try {
                    welcomeDialog.dismiss();
                    welcomeDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Reads the MAX unit id, falling back to the default when it is empty. Returns without
         * loading if the id is still empty or keyMaxOpenadLive is false. Each call that gets past
         * this check replaces maxAppOpenAd with a new instance.
         */
        public final void loadMaxAd(Context context) {
            String appLovinAdUnitId = AppPrefs.getInstance().getString(RemoteConfigKeys.keyMaxOpenad, AdConfig.maxOpenAdId);
            if (TextUtils.isEmpty(appLovinAdUnitId)) {
                appLovinAdUnitId = AdConfig.maxOpenAdId;
            }
            if (TextUtils.isEmpty(appLovinAdUnitId)
                    || !AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyMaxOpenadLive, true)
            ) {
                return;
            }
            maxAppOpenAd = new MaxAppOpenAd(appLovinAdUnitId, context);
            maxAppOpenAd.setRevenueListener(ad -> {
                trackMaxRevenue(ad);
            });

            // Does for MAX what FullScreenListener does for AdMob: isShowing follows display and
            // hide, and both hide and display failure close the dialog, release the callback and
            // preload the next ad. Load failures are not handled here; isMaxAdReady requests a new
            // load whenever the ad is not ready.
            maxAppOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(@NonNull final MaxAd appOpenAd) {
                }

                @Override
                public void onAdDisplayed(@NonNull final MaxAd ad) {
                    isShowing = true;
                }

                @Override
                public void onAdHidden(@NonNull final MaxAd ad) {
                    isShowing = false;
                    dismissWelcomeDialog();
                    // Only a hidden ad records the show time; a display failure does not.
                    InterstitialAdManager.recordShowTime();
                    if (callback != null) {
                        callback.onAdDismissed();
                    }
                    maxAppOpenAd.loadAd();
                }

                @Override
                public void onAdClicked(@NonNull final MaxAd ad) {
                }

                @Override
                public void onAdLoadFailed(@NonNull final String adUnitId,
                                           @NonNull final MaxError error) {
                }

                @Override
                public void onAdDisplayFailed(@NonNull final MaxAd ad,
                                              @NonNull final MaxError error) {
                    isShowing = false;
                    dismissWelcomeDialog();
                    if (callback != null) {
                        callback.onAdDismissed();
                    }
                    maxAppOpenAd.loadAd();
                }
            });
            maxAppOpenAd.loadAd();
        }

        /**
         * Reports each paid MAX impression to Adjust as revenue in USD.
         */
        public static void trackMaxRevenue(MaxAd ad) {
            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
            adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
            Adjust.trackAdRevenue(adjustAdRevenue);
        }

        /**
         * Static accessors that ShowAdTask and FullScreenListener use to read and write this
         * manager's fields; each setter returns the value it was given.
         */
        public static void showAdStatic(OpenApplication.AppOpenAdManager appOpenAdManager, Activity activity) {
            appOpenAdManager.showAdWithoutCallback(activity);
        }

        public static boolean isShowingStatic(OpenApplication.AppOpenAdManager appOpenAdManager) {
            return appOpenAdManager.isShowing;
        }

        public static int getAdIndex(OpenApplication.AppOpenAdManager appOpenAdManager) {
            return appOpenAdManager.adIndex;
        }

        public static int setAdIndex(OpenApplication.AppOpenAdManager appOpenAdManager, int adIndex) {
            appOpenAdManager.adIndex = adIndex;
            return adIndex;
        }

        /**
         * Returns the index as it was before the increment.
         */
        public static int incrementAdIndex(OpenApplication.AppOpenAdManager appOpenAdManager) {
            return appOpenAdManager.adIndex++;
        }

        public static boolean setShowing(OpenApplication.AppOpenAdManager appOpenAdManager, boolean showing) {
            appOpenAdManager.isShowing = showing;
            return showing;
        }

        public static long setLoadTime(OpenApplication.AppOpenAdManager appOpenAdManager, long loadTime) {
            appOpenAdManager.loadTime = loadTime;
            return loadTime;
        }

        public static List getAdUnitIds(OpenApplication.AppOpenAdManager appOpenAdManager) {
            return appOpenAdManager.adUnitIds;
        }

        public static void reloadAdmobAd(OpenApplication.AppOpenAdManager appOpenAdManager, Context context) {
            appOpenAdManager.loadAdmobAd(context);
        }

        public static LoadingDialog getWelcomeDialog(OpenApplication.AppOpenAdManager appOpenAdManager) {
            return appOpenAdManager.welcomeDialog;
        }

        public static long setLastShownTimeFor(OpenApplication.AppOpenAdManager appOpenAdManager, long currentTimeMillis) {
            appOpenAdManager.lastFullScreenTime = currentTimeMillis;
            return currentTimeMillis;
        }

        public static boolean isMaxAdReadyFor(OpenApplication.AppOpenAdManager appOpenAdManager) {
            return appOpenAdManager.isMaxAdReady();
        }

        public static boolean isAvailableFor(OpenApplication.AppOpenAdManager appOpenAdManager) {
            return appOpenAdManager.isAdUsable();
        }

        public static void showAdFor(OpenApplication.AppOpenAdManager appOpenAdManager, Activity activity, OpenApplication.AdDismissCallback adDismissCallback, boolean flag) {
            appOpenAdManager.showAd(activity, adDismissCallback, flag);
        }

        public static void loadMaxAdFor(OpenApplication.AppOpenAdManager appOpenAdManager, Context context) {
            appOpenAdManager.loadMaxAd(context);
        }

        public static OpenApplication.AdDismissCallback getCallback(OpenApplication.AppOpenAdManager appOpenAdManager) {
            return appOpenAdManager.callback;
        }

        public static void dismissWelcomeDialogFor(OpenApplication.AppOpenAdManager appOpenAdManager) {
            appOpenAdManager.dismissWelcomeDialog();
        }

        public static MaxAppOpenAd getMaxAppOpenAd(OpenApplication.AppOpenAdManager appOpenAdManager) {
            return appOpenAdManager.maxAppOpenAd;
        }

        public static AppOpenAd getAdmobAd(OpenApplication.AppOpenAdManager appOpenAdManager) {
            return appOpenAdManager.appOpenAd;
        }

        public static AppOpenAd setAdmobAd(OpenApplication.AppOpenAdManager appOpenAdManager, AppOpenAd appOpenAd) {
            appOpenAdManager.appOpenAd = appOpenAd;
            return appOpenAd;
        }

        public static boolean setLoading(OpenApplication.AppOpenAdManager appOpenAdManager, boolean isLoading) {
            appOpenAdManager.isLoading = isLoading;
            return isLoading;
        }
    }
}
