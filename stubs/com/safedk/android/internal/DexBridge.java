package com.safedk.android.internal;

import android.content.Context;

/**
 * Stand-in for the SafeDK SDK (not served): the hook run before the Application's onCreate; it
 * has nothing to set up here.
 */
public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
