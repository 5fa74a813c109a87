package ad.engine;

import android.util.Log;

/**
 * Stand-in for the ad SDK's logger: writes to logcat under one tag.
 */
public final class Log2 {
    public static final String TAG = "AdEngine";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
