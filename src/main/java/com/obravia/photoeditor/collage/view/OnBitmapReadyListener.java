package com.obravia.photoeditor.collage.view;

import android.graphics.Bitmap;

/**
 * Receives a rendered bitmap of the editor.
 */
public interface OnBitmapReadyListener {
    void onBitmapReady(Bitmap bitmap);
}
