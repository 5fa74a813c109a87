/*
 * One dialog class serves two skin tools, and Type picks between them. The type decides both the
 * title and how render processes the source with ImageFilters. Apply and close both go to the
 * SmootherCallback, which has to be set before either happens.
 */
package com.xinlan.imageeditlibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import filter.ImageFilters;

/**
 * Skin tools: WHITEN lightens the photo, SMOOTH lays a blurred copy half over it.
 */
public class SmootherDialog extends ImageToolDialog {
    public static final String TAG = "SmootherDialog";
    public Type type;
    public SmootherCallback callback;

    public enum Type {
        WHITEN, SMOOTH
    }

    public SmootherDialog() {
    }

    public SmootherDialog(Bitmap bitmap, Type type) {
        super(bitmap);
        this.type = type;
    }

    public void setCallback(SmootherCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getTitle() {
        return type == Type.WHITEN ? R.string.tool_whiten : R.string.tool_smoother;
    }

    @Override
    public Bitmap render() {
        if (type == Type.WHITEN) {
            // Each channel is multiplied by 1.1 and then 25 is added: 100 becomes 135, and 220
            // would reach 267, so it clamps to 255.
            return ImageFilters.withMatrix(source, ImageFilters.scale(1.1f, 1.1f, 1.1f, 25f));
        }
        // A mutable copy of the source is the base, and the blurred version is painted over it at
        // alpha 128, about half.
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint half = new Paint(Paint.FILTER_BITMAP_FLAG);
        half.setAlpha(128);
        // With radius 2, blur shrinks the picture by a factor of 4 and scales it back up.
        new Canvas(out).drawBitmap(ImageFilters.blur(source, 2f), 0, 0, half);
        return out;
    }

    @Override
    public void onSaveResult(Bitmap result) {
        callback.onApply(result);
    }

    @Override
    public void onClose() {
        callback.onCancel();
    }

    public interface SmootherCallback {
        void onCancel();

        void onApply(Bitmap result);
    }
}
