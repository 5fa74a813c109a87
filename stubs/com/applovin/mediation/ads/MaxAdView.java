package com.applovin.mediation.ads;

/**
 * Stand-in for the AppLovin MAX SDK (not served): a MAX banner, which never loads here, so
 * destroying it has nothing to release.
 */
public class MaxAdView {
    public void destroy() {
    }
}
