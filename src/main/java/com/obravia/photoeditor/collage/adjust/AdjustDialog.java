package com.obravia.photoeditor.collage.adjust;

import android.graphics.Bitmap;

/**
 * The adjust tool's result callback.
 */
public class AdjustDialog {
    public interface OnAdjustListener {
        void onSaved(Bitmap bitmap);

        void onCancel();
    }
}
