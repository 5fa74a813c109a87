package com.google.android.gms.ads.mediation;

import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): a mediated banner gives its view.
 */
public interface MediationBannerAd {
    View getView();
}
