package com.applovin.mediation.nativeAds;

/**
 * Stand-in for the AppLovin MAX SDK (not served): a MAX native ad loader, which never loads here,
 * so destroying it has nothing to release.
 */
public class MaxNativeAdLoader {
    public void destroy() {
    }
}
