/*
 * Handles the full-screen lifecycle of an AdMob rewarded ad for the RewardedLoadCallback that
 * attached it. Showing clears the manager's reference and adLoaded, so loadRewarded is free to
 * fetch another ad. Dismissal starts that load, logs a close event, clears the showing flag and
 * the stored ad, and notifies the close listener.
 */
package ads.reward;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.config.RemoteConfigKeys;

public class RewardedContentCallback extends FullScreenContentCallback {
    public final RewardedLoadCallback parent;
    public RewardedContentCallback(RewardedLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The reference was already nulled at show time, so loadRewarded's held-ad check does not
        // skip this load.
        parent.manager.loadRewarded(parent.activity);
        FirebaseAnalytics.getInstance(parent.activity).logEvent(RemoteConfigKeys.videoRewardedCloseEvent, null);
        RewardAdManager.adShowing = false;
        parent.manager.setAdLoaded(false);
        RewardAdManager.setRewardedAd(parent.manager, null);
        RewardAdManager.getCloseListener(parent.manager).onDismissed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        RewardAdManager.adShowing = true;
        RewardAdManager.setRewardedAd(parent.manager, null);
        parent.manager.setAdLoaded(false);
        FirebaseAnalytics.getInstance(parent.activity).logEvent(RemoteConfigKeys.videoRewardedShowEvent, null);
    }
    
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        FirebaseAnalytics.getInstance(RewardAdManager.getActivity()).logEvent(RemoteConfigKeys.videoRewardedClickEvent, null);
    }
}
