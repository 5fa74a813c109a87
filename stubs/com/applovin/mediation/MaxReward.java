package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK (not served): the reward of a MAX rewarded ad.
 */
public interface MaxReward {
}
