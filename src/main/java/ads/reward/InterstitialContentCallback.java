/*
 * Reacts to the full-screen lifecycle of a rewarded interstitial for the InterstitialLoadCallback
 * that created it, and takes the manager and activity from that parent. Showing and dismissal both
 * clear the manager's stored rewarded interstitial. Dismissal also resets
 * RewardAdManager.adShowing, notifies the close listener, logs a close event and starts a new
 * load.
 */
package ads.reward;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.config.AdConfig;
import ads.config.RemoteConfigKeys;

public class InterstitialContentCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback parent;
    public InterstitialContentCallback(InterstitialLoadCallback parent) {
        this.parent = parent;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        RewardAdManager.adShowing = false;
        RewardAdManager.setRewardedInterstitial(parent.manager, null);
        RewardAdManager.getCloseListener(parent.manager).onDismissed();
        FirebaseAnalytics.getInstance(parent.activity).logEvent(RemoteConfigKeys.videoRewardedCloseEvent, null);
        // The reload uses AdConfig.rewardedInterstitialAdUnitId as is, not the prefs-driven,
        // prefixed id that reloadAds builds.
        parent.manager.loadRewardedInterstitial(parent.activity, AdConfig.rewardedInterstitialAdUnitId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        FirebaseAnalytics.getInstance(parent.activity).logEvent(RemoteConfigKeys.videoRewardedShowEvent, null);
        RewardAdManager.adShowing = true;
        // Clearing the reference at show time means a later showRewardedInterstitial call starts a
        // new load instead of showing this ad again.
        RewardAdManager.setRewardedInterstitial(parent.manager, null);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        FirebaseAnalytics.getInstance(RewardAdManager.getActivity()).logEvent(RemoteConfigKeys.videoRewardedClickEvent, null);
    }
}
