package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): events a mediated rewarded ad reports.
 */
public interface MediationRewardedAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdFailedToShow(AdError adError);

    void onAdClosed();

    void onVideoStart();

    void onUserEarnedReward(RewardItem rewardItem);
}
