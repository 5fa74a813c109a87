package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): events a mediated banner reports.
 */
public interface MediationBannerAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
