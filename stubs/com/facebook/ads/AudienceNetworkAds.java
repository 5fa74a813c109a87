package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK (not served): initialisation completes at once; no ad is
 * ever loaded.
 */
public class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
