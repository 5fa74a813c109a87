package com.google.ads.mediation.maximum.sdk;

import com.google.android.gms.ads.AdError;

/**
 * Stand-in for the mediation adapter's error helpers (not served): the errors its custom-event
 * adapters report when they cannot load or show.
 */
public final class MaxAdapterErrors {
    private static final String DOMAIN = "com.google.ads.mediation.maximum";

    public static AdError createMissingAdUnitIdError() {
        return new AdError(101, "Missing or invalid ad unit id.", DOMAIN);
    }

    public static AdError createNotActivityError() {
        return new AdError(102, "The ad can only be shown from an Activity context.", DOMAIN);
    }

    public static AdError createNotReadyError() {
        return new AdError(103, "The ad is not ready to be shown.", DOMAIN);
    }
}
