package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for the native filter engine (no natives here): it only keeps the load-image callback
 * the editor registers, as the engine does before it reads images named in a filter config.
 */
public class CGENativeLibrary {
    public static LoadImageCallback loadImageCallback;
    public static Object callbackArg;

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bitmap, Object arg);
    }

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }
}
