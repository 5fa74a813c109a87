/*
 * Receives AdMob rewarded load results and drives the ad unit waterfall kept in RewardAdManager. A
 * loaded ad is stored, adLoaded is set, the index is reset to 0, and paid and content listeners
 * are attached. A failure advances the index and then loads the next id, retries through the
 * global fallback id, or hands over to reloadAds.
 */
package ads.reward;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.config.RemoteConfigKeys;

public class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final String adUnitId;
    public final Activity activity;
    public final RewardAdManager manager;

    public RewardedLoadCallback(RewardAdManager manager, Activity mActivity, String adUnitId) {
        this.manager = manager;
        activity = mActivity;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        RewardAdManager.setRewardedAd(manager, rewardedAd);
        RewardAdManager.adLoaded = true;
        RewardAdManager.setAdUnitIndex(0);
        RewardAdManager.getRewardedAd(manager).setOnPaidEventListener(new RewardedPaidListener(this));
        RewardAdManager.getRewardedAd(manager).setFullScreenContentCallback(new RewardedContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        loadAdError.getMessage();
        // The waterfall is on unless the pref says otherwise.
        boolean enableWaterfall = AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyGadWaterfall, Boolean.TRUE);
        RewardAdManager.nextAdUnitIndex();
        // Example with three ids: failures at 0 and 1 move the load to ids 1 and 2. A failure at 2
        // makes the index 3, equal to the size, so loadRewarded uses the global fallback id. A
        // failure there makes it 4, and reloadAds runs. With one id, the first failure goes
        // straight to reloadAds.
        if (enableWaterfall && RewardAdManager.getAdUnitIndex() > 1 && (RewardAdManager.getAdUnitIndex() == RewardAdManager.getAdUnitIds().size())) {
            manager.loadRewarded(activity);
        } else if (enableWaterfall && RewardAdManager.getAdUnitIndex() < RewardAdManager.getAdUnitIds().size()) {
            if (!TextUtils.isEmpty((String) RewardAdManager.getAdUnitIds().get(RewardAdManager.getAdUnitIndex()))) {
                manager.loadRewarded(activity);
            } else {
                // An empty entry is skipped by recursing, which advances the index again.
                onAdFailedToLoad(loadAdError);
            }
        } else {
            // Also taken whenever the waterfall pref is off.
            RewardAdManager.reloadAdsFor(manager);
        }

    }
}
