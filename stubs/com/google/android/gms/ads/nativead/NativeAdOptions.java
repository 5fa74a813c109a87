package com.google.android.gms.ads.nativead;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): options of a native ad request; none are
 * read here.
 */
public final class NativeAdOptions {
}
