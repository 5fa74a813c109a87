package com.google.android.play.core.appupdate;

import android.content.Context;

/**
 * Stand-in for Play Core app update (not served): makes the update manager.
 */
public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
