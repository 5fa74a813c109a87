package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): events a mediated native ad reports.
 */
public interface MediationNativeAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdLeftApplication();
}
