package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK (not served): told the revenue of a paid MAX impression.
 */
public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
