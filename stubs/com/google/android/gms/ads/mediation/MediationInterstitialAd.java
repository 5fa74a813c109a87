package com.google.android.gms.ads.mediation;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): a mediated full-screen ad that can be shown.
 */
public interface MediationInterstitialAd {
    void showAd(Context context);
}
