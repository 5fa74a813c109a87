/*
 * Receives the result of a rewarded interstitial load and passes the manager, activity and ad unit
 * id on to the listeners it creates. On success the ad is stored in the manager and gets a
 * paid-event listener and a content callback, both pointing back at this object. On failure the
 * stored ad is cleared and the AppLovin MAX rewarded path may be started.
 */
package ads.reward;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.config.RemoteConfigKeys;

public class InterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {

    public final RewardAdManager manager;
    public final Activity activity;
    public final String adUnitId;

    public InterstitialLoadCallback(RewardAdManager manager, String adUnitId, Activity mActivity) {
        this.manager = manager;
        this.adUnitId = adUnitId;
        activity = mActivity;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        RewardAdManager.setRewardedInterstitial(manager, ad);
        RewardAdManager.getRewardedInterstitial(manager).setOnPaidEventListener(new InterstitialPaidListener(this));
        RewardAdManager.getRewardedInterstitial(manager).setFullScreenContentCallback(new InterstitialContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        RewardAdManager.setRewardedInterstitial(manager, null);
        // if interstitial and admob failed to load then load max ad
        if (!RewardAdManager.loadStarted) {
            // The MAX fallback runs only while loadStarted is still false. reloadAds sets that
            // flag before its own interstitial load, so a failure of that load skips this branch.
            RewardAdManager.loadStarted = true;
            manager.loadMaxRewarded(activity);
        }
        FirebaseAnalytics.getInstance(activity).logEvent(RemoteConfigKeys.videoRewardedFailEvent, null);
    }
}
