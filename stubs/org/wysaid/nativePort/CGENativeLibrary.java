package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for the native CGE filter engine (no native library here): it keeps the callback the
 * app registers for loading the images filters name.
 */
public class CGENativeLibrary {
    public static LoadImageCallback loadImageCallback;
    public static Object callbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bitmap, Object arg);
    }
}
