package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): events a mediated full-screen ad reports.
 */
public interface MediationAppOpenAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdFailedToShow(AdError adError);

    void onAdClosed();
}
