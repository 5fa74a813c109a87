package cache;

import android.graphics.Bitmap;

/**
 * Holds the last large result bitmap between screens.
 */
public class BitmapCache {
    public static Bitmap bitmap;

    public static void clear() {
        bitmap = null;
    }

    public static void put(Bitmap value) {
        bitmap = value;
    }

    public static Bitmap get() {
        return bitmap;
    }
}
