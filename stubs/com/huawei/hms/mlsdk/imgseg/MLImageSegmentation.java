package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

/**
 * Stand-in for Huawei ML Kit's segmentation result: the foreground (the subject on a transparent
 * ground, same size as the input) and one label byte per pixel.
 */
public class MLImageSegmentation {
    public final Bitmap foreground;
    public final byte[] masks;

    public MLImageSegmentation(Bitmap foreground, byte[] masks) {
        this.foreground = foreground;
        this.masks = masks;
    }

    public Bitmap getForeground() {
        return foreground;
    }

    public byte[] getMasks() {
        return masks;
    }
}
