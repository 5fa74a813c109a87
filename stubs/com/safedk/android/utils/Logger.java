package com.safedk.android.utils;

import android.util.Log;

/**
 * Stand-in for the SafeDK SDK (not served): writes its debug line to the Android log.
 */
public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
