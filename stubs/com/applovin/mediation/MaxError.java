package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK (not served): why a MAX ad failed to load or show.
 */
public interface MaxError {
    String getMessage();

    /**
     * The answer of every stand-in load: no ad to fill the request.
     */
    static MaxError noFill() {
        return () -> "No fill";
    }
}
