package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): the result of initialisation.
 */
public class InitializationStatus {
}
