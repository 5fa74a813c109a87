package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): told the value of a paid impression.
 */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
