package com.obravia.photoeditor.collage.view;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the editor view.
 */
public class BitmapHelper {
    /** An owned copy of a view's drawing cache (the cache itself is recycled by the view), or null. */
    public static Bitmap fromDrawingCache(Bitmap cache) {
        return cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
    }
}
