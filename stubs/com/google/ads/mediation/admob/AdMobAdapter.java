package com.google.ads.mediation.admob;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): the AdMob network adapter, named as the key
 * of its extras bundle in an ad request.
 */
public final class AdMobAdapter {
}
