package ad.engine;

import ad.errors.AdError;

/**
 * Stand-in for the ad SDK's error constants.
 */
public final class AdErrors {
    public static final AdError noAd = new AdError(1000, "No ad");
    public static final AdError emptyResult = new AdError(1001, "Empty result");
}
