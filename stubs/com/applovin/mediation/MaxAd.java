package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK (not served): a loaded MAX ad and the revenue it earned.
 */
public interface MaxAd {
    double getRevenue();
}
