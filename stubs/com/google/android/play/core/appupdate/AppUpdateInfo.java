package com.google.android.play.core.appupdate;

/**
 * Stand-in for Play Core app update (not served): the store's answer about an update.
 * updateAvailability: 1 none, 2 available (the Play Core values).
 */
public class AppUpdateInfo {
    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /** No update type is allowed while no update is available. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == 2;
    }
}
