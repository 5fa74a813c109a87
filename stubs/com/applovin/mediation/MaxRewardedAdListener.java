package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK (not served): the events of a MAX rewarded ad, with the
 * reward.
 */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
