package com.ironsource.mediationsdk.impressionData;

/**
 * Stand-in for the IronSource mediation SDK (not served): told each successful impression.
 */
public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
