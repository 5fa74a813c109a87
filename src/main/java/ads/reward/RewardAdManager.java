/*
 * Holds and shows rewarded ads from AdMob (rewarded and rewarded interstitial), AppLovin MAX and
 * IronSource. init reads the network priority and ad unit ids from AppPrefs, starts either the MAX
 * or the AdMob load, then sets up IronSource. The load callbacks in this package store loaded ads
 * back through the static accessors. showVideoReward shows the first ready ad in an order set by
 * the priority value. The activity, ad unit list and index, and the showing and retry flags are
 * static and shared by all callbacks.
 */
package ads.reward;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.dalrezo.richads.networking.basesdk.app.OpenApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import ads.config.AdConfig;
import ads.config.AdConfig.AdNetwork;
import ads.config.AdUtils;
import ads.config.PrefsStore;
import ads.config.RemoteConfigKeys;
import network.NetworkUtils;

public class RewardAdManager {
    /**
     * Set by the MAX listener when its ad is displayed, and cleared on hide or display failure.
     */
    public static boolean maxAdShowing;
    /**
     * True while an AdMob or IronSource rewarded ad is on screen; the content callbacks and the
     * IronSource listener set and clear it.
     */
    public static boolean adShowing = false;

    public static Random random;

    /**
     * Waterfall of AdMob rewarded ad unit ids. init replaces it from prefs only when the parsed
     * list is non-empty. Entries may lack the publisher part, which loadRewarded adds.
     */
    public static List<String> adUnitIds = new ArrayList<>();
    /**
     * Position in adUnitIds for the next loadRewarded call. RewardedLoadCallback advances it on
     * failure and resets it to 0 on success. A value at or past the list size makes loadRewarded
     * use the global fallback id.
     */
    public static int adUnitIndex = 0;
    /**
     * Prepended to any ad unit id that does not already contain
     * RemoteConfigKeys.keyCaAppPubPrefix; init replaces it from prefs.
     */
    public static String adUnitPrefix = AdConfig.admobAppIdPrefix;


    /**
     * Set true when an AdMob rewarded ad loads, and false once it shows or is dismissed.
     */
    public static boolean adLoaded = false;

    /**
     * The loaded AdMob rewarded ad, or null. While it is non-null, loadRewarded returns without
     * loading.
     */
    public RewardedAd rewardedAd;
    public RewardedInterstitialAd rewardedInterstitialAd;

    /**
     * Created by loadMaxRewarded; showVideoReward shows it only when isReady() is true.
     */
    public MaxRewardedAd maxRewardedAd;

    /**
     * Replaced on each show call. The MAX and IronSource reward callbacks invoke it with a null
     * reward item.
     */
    public OnUserEarnedRewardListener rewardListener;
    /**
     * Given to init and called when any network's ad is dismissed, so init must run before an ad
     * can close.
     */
    public RewardCloseListener closeListener;

    /**
     * The activity passed to init. reloadAds, getActivity and the paid listeners use it, and
     * showVideoReward's no-ad fallback runs only when it is non-null.
     */
    public static Activity activity;

    public static RewardAdManager instance;
    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }

    /**
     * Drops both AdMob ad references; MAX and IronSource state is left as is.
     */
    public void clearAds() {
        rewardedAd = null;
        rewardedInterstitialAd = null;
    }

    /**
     * Must run before any show call, because it sets the static activity and close listener that
     * every callback uses. Exceptions from prefs or SDK calls are printed and swallowed, which
     * leaves the later steps undone.
     */
    public void init(Activity mainActivity, RewardCloseListener closeListener) {
        activity = mainActivity;
        this.closeListener = closeListener;
        random = new Random();
        try {
            // The stored int is compared against AdNetwork ordinals, so it must match the enum's
            // declaration order.
            int netPriority = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyFlagPriority, AdConfig.defaultNetworkIndex);

            adUnitPrefix = AppPrefs.getInstance().getString(RemoteConfigKeys.keyIdPubPrefix, AdConfig.admobAppIdPrefix);
            List<String> ids = AdUtils.toList(AppPrefs.getInstance().getString(RemoteConfigKeys.keyListRw, AdConfig.defaultRewardedIdList));
            // A null or empty parse keeps the ids already held, so a bad pref value does not empty
            // the waterfall.
            if (ids != null && !ids.isEmpty()) {
                adUnitIds.clear();
                adUnitIds.addAll(ids);
            }
            // Every init restarts the waterfall at the first id.
            adUnitIndex = 0;

            // The four MAX-led priorities load MAX up front, and every other value starts the
            // AdMob waterfall. IronSource is set up in both cases.
            if (netPriority == AdNetwork.MAX_NET.ordinal()
                    || netPriority == AdNetwork.MAX_GAD_INTERSTITIAL.ordinal()
                    || netPriority == AdNetwork.MAX_NO_INTERSTITIAL.ordinal()
                    || netPriority == AdNetwork.MAX_IRON_INTERSTITIAL.ordinal()) {
                loadMaxRewarded(activity);
            } else {
                loadRewarded(activity);
            }
            initIronSource(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        Handle Reward/Interstitial
     */
    public static boolean loadRequested;
    /**
     * loadStarted is set by reloadAds and InterstitialLoadCallback before a fallback load, so each
     * fallback starts at most once. Nothing in this package clears it.
     */
    public static boolean loadStarted;

    /**
     * Starts an AdMob rewarded interstitial load with the id exactly as given, without adding the
     * prefix. The result arrives in InterstitialLoadCallback.
     */
    public void loadRewardedInterstitial(Activity mActivity, String adUnitId) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(mActivity, adUnitId,
                adRequest, new InterstitialLoadCallback(this,adUnitId,mActivity));
    }

    /**
     * Loads the AdMob rewarded ad at adUnitIndex, or the global fallback id once the index has
     * passed the end of the list. It does nothing for premium users, when ads are removed, when
     * offline, or while an ad is already held.
     */
    public void loadRewarded(Activity mActivity) {
        try {
            if (PrefsStore.isPremium() || PrefsStore.isRemoveAdSet() || !NetworkUtils.isNetworkAvailable(mActivity))
                return;
            if (rewardedAd != null) {
                return;
            }
            String adUnitId;
            if (!adUnitIds.isEmpty() && adUnitIndex < adUnitIds.size()) {
                adUnitId = adUnitIds.get(adUnitIndex);
            } else {
                // Example: with three ids and adUnitIndex 3, this branch reads keyGadRwGlobal0,
                // and uses AdConfig.openAdUnitId if that pref is empty.
                adUnitId = AppPrefs.getInstance().getString(RemoteConfigKeys.keyGadRwGlobal0, AdConfig.openAdUnitId);
                if (TextUtils.isEmpty(adUnitId)) {
                    adUnitId = AdConfig.openAdUnitId;
                }
            }
            // Ids stored without the publisher part get adUnitPrefix in front; ids that already
            // contain it are used unchanged.
            if (!adUnitId.contains(RemoteConfigKeys.keyCaAppPubPrefix)) {
                adUnitId = adUnitPrefix + adUnitId;
            }
            AdRequest adRequest = new AdRequest.Builder().build();

            // The callback keeps this final id, and the paid listener later reports it as the ad
            // format.
            RewardedAd.load(mActivity, adUnitId,
                    adRequest, new RewardedLoadCallback(this,mActivity,adUnitId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs an IronSource impression to Firebase Analytics with the network, ad unit and instance
     * name from the impression data. The revenue is always tagged as USD.
     */
    public static void trackImpression(Activity activity, ImpressionData impressionData) {
        new StringBuilder().append("impressionData").append(impressionData.getRevenue());
        //Handle impression using impressionData received
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.AD_PLATFORM, RemoteConfigKeys.keyIronSource);
        params.putString(FirebaseAnalytics.Param.AD_SOURCE, impressionData.getAdNetwork());
        params.putString(FirebaseAnalytics.Param.AD_FORMAT, impressionData.getAdUnit());
        params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, impressionData.getInstanceName());
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        params.putDouble(FirebaseAnalytics.Param.VALUE, impressionData.getRevenue());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, params);
    }


    public void initIronSource(Activity mainActivity) {
        try {
            // The impression listener is added before the app key check, so it is registered even
            // when IronSource is not initialized.
            IronSource.addImpressionDataListener(impressionData -> trackImpression(mainActivity, impressionData));

            String appKey = AppPrefs.getInstance().getString(RemoteConfigKeys.keyIronId, AdConfig.defaultIronSourceAppKey);
            if (TextUtils.isEmpty(appKey)) {
                return;
            }
            IronSource.init(mainActivity, appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
            IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
                // Shared by the close and show-failure paths: it clears adShowing and notifies the
                // close listener.
                private void reloadRewardedVideo() {
                    adShowing = false;
                    closeListener.onDismissed();
                }

                @Override
                public void onAdAvailable(AdInfo adInfo) {}

                @Override
                public void onAdUnavailable() {}

                @Override
                public void onAdOpened(AdInfo adInfo) {
                    adShowing = true;
                }

                @Override
                public void onAdRewarded(Placement placement, AdInfo adInfo) {
                    // IronSource supplies no reward item here, so the listener receives null.
                    if (rewardListener != null) rewardListener.onUserEarnedReward(null);
                }

                @Override
                public void onAdClosed(AdInfo adInfo) {
                    // Closing requests the next video when none is ready, then waits 200 ms before
                    // clearing adShowing and notifying closeListener.
                    if (!IronSource.isRewardedVideoAvailable()) {
                        IronSource.loadRewardedVideo();
                    }
                    new Handler().postDelayed(this::reloadRewardedVideo, 200);
                }

                @Override
                public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                    // A show failure schedules one retry at a time; ironRetryScheduled clears when
                    // the retry runs.
                    reloadRewardedVideo();
                    if (!ironRetryScheduled) {
                        ironRetryScheduled = true;

                        // Math.min(6, 1) is 1, so the delay is 2^1 = 2 seconds, or 2000 ms.
                        long delayRetry = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, 1)));
                        //Now we are retrying to reload the ad
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ironRetryScheduled = false;
                                IronSource.loadRewardedVideo();
                            }
                        }, delayRetry);
                    }
                }

                @Override
                public void onAdClicked(Placement placement, AdInfo adInfo) {
                    // Marks the ad as showing and sets the application's last full-screen time to
                    // now plus 12,000 ms.
                    adShowing = true;
                    ((OpenApplication) mainActivity.getApplication()).setLastFullScreenTime(new Date().getTime() + 12 * 1000L);
                }
            });
            // Requests a video at setup only when none is already available.
            if (!IronSource.isRewardedVideoAvailable()) {
                IronSource.loadRewardedVideo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean ironRetryScheduled;
    public static boolean maxRetryScheduled;

    /**
     * Creates the MAX rewarded ad for the configured id, attaches a listener and starts a load; an
     * empty id skips MAX entirely. The listener reloads after a display failure and after hiding,
     * so one call keeps MAX supplied.
     */
    public void loadMaxRewarded(Activity mActivity) {

        try {
            String adUnitId = AppPrefs.getInstance().getString(RemoteConfigKeys.keyMaxRwVideo, AdConfig.defaultMaxRewardedAdUnitId);
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }
            maxRewardedAd = MaxRewardedAd.getInstance(adUnitId, mActivity);
            maxRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                    // A display failure clears the flag and reloads at once, with no retry delay.
                    maxAdShowing = false;
                    maxRewardedAd.loadAd();
                }

                @Override
                public void onAdLoaded(@NonNull MaxAd ad) {

                }

                private void reloadMaxVideo() {
                    maxRewardedAd.loadAd();
                }

                @Override
                public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                    new StringBuilder().append("loadMaxVideoRewards onAdLoadFailed").append(error.getMessage());
                    // Only the first load failure schedules a reload, after 2 s (2^1 seconds), as
                    // on the IronSource path. Nothing in this class clears maxRetryScheduled.
                    if (!maxRetryScheduled) {
                        maxRetryScheduled = true;
                        long delayRetry = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, 1)));
                        //Now we are retrying to reload the ad
                        new Handler().postDelayed(this::reloadMaxVideo, delayRetry);
                    }
                }

                @Override
                public void onAdDisplayed(@NonNull MaxAd ad) {
                    maxAdShowing = true;

                }

                @Override
                public void onAdHidden(@NonNull MaxAd ad) {
                    // Hiding clears the MAX flag, notifies the close listener and starts the next
                    // load immediately.
                    maxAdShowing = false;
                    closeListener.onDismissed();
                    maxRewardedAd.loadAd();
                }

                @Override
                public void onAdClicked(@NonNull MaxAd ad) {

                }

                @Override
                public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
                    // The MAX reward object is not passed on; the listener receives null.
                    if (rewardListener != null) {
                        rewardListener.onUserEarnedReward(null);
                    }
                }
            });
            maxRewardedAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the AdMob waterfall is exhausted. It drops the rewarded ad and logs a failure
     * event. Only while loadStarted is false, it loads a rewarded interstitial using the prefs id,
     * or the default id if that is empty, with the prefix added when missing.
     */
    public final void reloadAds() {
        rewardedAd = null;
        FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent(RemoteConfigKeys.videoRewardedFailEvent, null);
        loadRequested = true;
        if (!loadStarted) {
            loadStarted = true;
            String adUnitId_ = AppPrefs.getInstance().getString(RemoteConfigKeys.keyGadRwInter, AdConfig.rewardedInterstitialAdUnitId);
            if (TextUtils.isEmpty(adUnitId_))
                adUnitId_ = AdConfig.rewardedInterstitialAdUnitId;
            if (!adUnitId_.contains(RemoteConfigKeys.keyCaAppPubPrefix)) {
                adUnitId_ = adUnitPrefix + adUnitId_;
            }
            loadRewardedInterstitial(activity, adUnitId_);
        }
    }

    /**
     * Shows the held rewarded interstitial unless InterstitialAdManager reports any of its three
     * ads on screen. With no ad held, it starts a load with the default id and shows nothing on
     * this call.
     */
    public void showRewardedInterstitial(final Activity context, final OnUserEarnedRewardListener rewardListener) {
        this.rewardListener = rewardListener;
        if (rewardedInterstitialAd != null) {
            if (InterstitialAdManager.adShowing || InterstitialAdManager.maxShowing || InterstitialAdManager.ironShowing) {
                return;
            }
            // The show time and the application's last full-screen time are recorded before the ad
            // is shown.
            InterstitialAdManager.recordShowTime();
            ((OpenApplication) context.getApplication()).setLastFullScreenTime(new Date().getTime());
            rewardedInterstitialAd.show(context, rewardListener);
        } else {
            loadRewardedInterstitial(context, AdConfig.rewardedInterstitialAdUnitId);
        }
    }

    /**
     * Chooses which ready rewarded ad to show, based on the network priority pref. Each branch
     * checks its candidates in order and shows the first ready one. When none is ready and init
     * has set the activity, a toast, a new AdMob load and the no-reward dialog follow.
     */
    public void showVideoReward(final Activity context, final OnUserEarnedRewardListener rewardListener) {
        this.rewardListener = rewardListener;
        int netPriority = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyFlagPriority, AdConfig.defaultNetworkIndex);
        new StringBuilder().append("showVideoReward: ").append(netPriority);
        // An interstitial already on screen, or the NO_NET priority, ends the call with the
        // no-reward toast and dialog.
        if (InterstitialAdManager.adShowing || InterstitialAdManager.maxShowing || InterstitialAdManager.ironShowing || netPriority == AdNetwork.NO_NET.ordinal()) {
            Toast.makeText(context, RemoteConfigKeys.getStringResourceId(context, "dont_have_reward"), Toast.LENGTH_SHORT).show();
            AdUtils.showNoRewardDialog(context);
            return;
        }
        new StringBuilder().append("showVideoReward: netPriority").append(netPriority).append(activity != null);

        // These six priorities try AdMob rewarded, then a ready MAX ad, then IronSource. Example:
        // with MAX_NET, no AdMob ad and a ready MAX ad, MAX is shown.
        if (netPriority == AdNetwork.MAX_GAD_INTERSTITIAL.ordinal()
                        || netPriority == AdNetwork.MG_FLEXIBLE.ordinal()
                        || netPriority == AdNetwork.MAX_NET.ordinal()
                        || netPriority == AdNetwork.GAD_NET.ordinal()
                        || netPriority == AdNetwork.GAD_NO_INTERSTITIAL.ordinal()
                        || netPriority == AdNetwork.MAX_NO_INTERSTITIAL.ordinal()

        ) {
            if (rewardedAd != null) {
                ((OpenApplication) context.getApplication()).setLastFullScreenTime(new Date().getTime());
                InterstitialAdManager.recordShowTime();
                rewardedAd.show(context, rewardListener);
            } else if (maxRewardedAd != null && maxRewardedAd.isReady()) {
                InterstitialAdManager.recordShowTime();
                maxRewardedAd.showAd();
            } else if (IronSource.isRewardedVideoAvailable()) {
                ((OpenApplication) context.getApplication()).setLastFullScreenTime(new Date().getTime());
                InterstitialAdManager.recordShowTime();
                IronSource.showRewardedVideo();
            } else {
                if (activity != null) {
                    Toast.makeText(context, RemoteConfigKeys.getStringResourceId(context, "dont_have_reward"), Toast.LENGTH_SHORT).show();
                    // This load starts from whatever adUnitIndex earlier failures left behind.
                    loadRewarded(context);
                    AdUtils.showNoRewardDialog(context);
                }
            }
        } else if (netPriority == AdNetwork.IRON_NET.ordinal()) {//ironSource
            // IRON_NET tries IronSource first, then AdMob rewarded; the rewarded interstitial is
            // not tried.
            if (IronSource.isRewardedVideoAvailable()) {
                ((OpenApplication) context.getApplication()).setLastFullScreenTime(new Date().getTime());
                InterstitialAdManager.recordShowTime();
                IronSource.showRewardedVideo();
            } else if (rewardedAd != null) {
                ((OpenApplication) context.getApplication()).setLastFullScreenTime(new Date().getTime());
                InterstitialAdManager.recordShowTime();
                rewardedAd.show(context, rewardListener);
            } else if (activity != null) {
                Toast.makeText(context, RemoteConfigKeys.getStringResourceId(context, "dont_have_reward"), Toast.LENGTH_SHORT).show();
                loadRewarded(context);
                AdUtils.showNoRewardDialog(context);
            }
        } else if (netPriority == AdNetwork.GAD_IRON_INTERSTITIAL.ordinal()
                || netPriority == AdNetwork.MAX_IRON_INTERSTITIAL.ordinal()) {
            new StringBuilder().append("showVideoReward: ").append(IronSource.isRewardedVideoAvailable());
            // These two priorities try IronSource first, then AdMob rewarded, then the rewarded
            // interstitial.
            if (IronSource.isRewardedVideoAvailable()) {
                ((OpenApplication) context.getApplication()).setLastFullScreenTime(new Date().getTime());
                InterstitialAdManager.recordShowTime();
                IronSource.showRewardedVideo();
                return;
            }
            if (rewardedAd != null) {
                ((OpenApplication) context.getApplication()).setLastFullScreenTime(new Date().getTime());
                InterstitialAdManager.recordShowTime();
                rewardedAd.show(context, rewardListener);
            } else if (rewardedInterstitialAd != null) {
                ((OpenApplication) context.getApplication()).setLastFullScreenTime(new Date().getTime());
                InterstitialAdManager.recordShowTime();
                rewardedInterstitialAd.show(context, rewardListener);
            } else if (activity != null) {
                Toast.makeText(context, RemoteConfigKeys.getStringResourceId(context, "dont_have_reward"), Toast.LENGTH_SHORT).show();
                loadRewarded(context);
                AdUtils.showNoRewardDialog(context);
            }
        } else {
            // Every other priority value tries AdMob rewarded, then IronSource, then the rewarded
            // interstitial.
            if (rewardedAd != null) {
                ((OpenApplication) context.getApplication()).setLastFullScreenTime(new Date().getTime());
                InterstitialAdManager.recordShowTime();
                rewardedAd.show(context, rewardListener);
            } else if (IronSource.isRewardedVideoAvailable()) {
                ((OpenApplication) context.getApplication()).setLastFullScreenTime(new Date().getTime());
                InterstitialAdManager.recordShowTime();
                IronSource.showRewardedVideo();
            } else if (rewardedInterstitialAd != null) {
                ((OpenApplication) context.getApplication()).setLastFullScreenTime(new Date().getTime());
                InterstitialAdManager.recordShowTime();
                rewardedInterstitialAd.show(context, rewardListener);
            } else if (activity != null) {
                Toast.makeText(context, RemoteConfigKeys.getStringResourceId(context, "dont_have_reward"), Toast.LENGTH_SHORT).show();
                loadRewarded(context);
                AdUtils.showNoRewardDialog(context);
            }
        }

    }

    /**
     * The static accessors below let the callback classes read and write this manager's fields and
     * the shared waterfall state.
     */
    public static OnUserEarnedRewardListener getRewardListener(RewardAdManager manager) {
        return manager.rewardListener;
    }

    public static RewardCloseListener getCloseListener(RewardAdManager manager) {
        return manager.closeListener;
    }

    public static MaxRewardedAd getMaxRewardedAd(RewardAdManager manager) {
        return manager.maxRewardedAd;
    }

    public static RewardedInterstitialAd getRewardedInterstitial(RewardAdManager manager) {
        return manager.rewardedInterstitialAd;
    }

    /**
     * Returns the ad it stored, so a call can be used inline.
     */
    public static RewardedInterstitialAd setRewardedInterstitial(RewardAdManager manager, RewardedInterstitialAd ad) {
        manager.rewardedInterstitialAd = ad;
        return ad;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static int getAdUnitIndex() {
        return adUnitIndex;
    }

    public static int setAdUnitIndex(int index) {
        adUnitIndex = index;
        return index;
    }

    /**
     * Returns the old index, then advances it; RewardedLoadCallback ignores the return value and
     * reads the index again.
     */
    public static int nextAdUnitIndex() {
        return adUnitIndex++;
    }

    public static List getAdUnitIds() {
        return adUnitIds;
    }

    public static void reloadAdsFor(RewardAdManager manager) {
        manager.reloadAds();
    }

    public static RewardedAd getRewardedAd(RewardAdManager manager) {
        return manager.rewardedAd;
    }

    public static RewardedAd setRewardedAd(RewardAdManager manager, RewardedAd ad) {
        manager.rewardedAd = ad;
        return ad;
    }

    /**
     * Writes the static flag, so the value is shared rather than per instance.
     */
    public void setAdLoaded(boolean adLoaded) {
        RewardAdManager.adLoaded = adLoaded;
    }

    public interface RewardCloseListener {
        void onDismissed();
    }

}
