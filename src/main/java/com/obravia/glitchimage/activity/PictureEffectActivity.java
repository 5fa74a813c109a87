/*
 * Builds a glitch picture from the photo held in the inherited source field by drawing it three
 * times onto an opaque black bitmap, each pass passed through a colour matrix that keeps one
 * channel plus alpha and added with PorterDuff ADD. The red pass is shifted left, the green pass
 * stays in place and the blue pass is shifted right, so the channels split apart sideways. The
 * result goes to the listener, if one is set, when the dialog saves.
 */
package com.obravia.glitchimage.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

/**
 * The glitch tool: the red and the blue channel of the photo pulled apart sideways.
 */
public class PictureEffectActivity extends ImageToolDialog {
    public Listener listener;

    public PictureEffectActivity() {
    }

    public PictureEffectActivity(Context context, Context host, Bitmap bitmap) {
        super(bitmap);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getTitle() {
        return R.string.tool_glitch;
    }

    @Override
    public Bitmap render() {
        // The shift is one fortieth of the width and at least 2 px: a width of 800 gives 20 px,
        // and a width of 60 gives 1, which is raised to 2.
        int shift = Math.max(2, source.getWidth() / 40);
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The base must be opaque black, so that adding the three single-channel passes rebuilds
        // full colour where they line up and leaves coloured fringes where they do not.
        canvas.drawColor(0xFF000000);
        Paint channel = new Paint();
        channel.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        // The matrix rows keep only red and alpha. The two later matrices do the same for green
        // and for blue.
        channel.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0})));
        canvas.drawBitmap(source, -shift, 0, channel);
        channel.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0})));
        canvas.drawBitmap(source, 0, 0, channel);
        channel.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0})));
        canvas.drawBitmap(source, shift, 0, channel);
        return out;
    }

    @Override
    public void onSaveResult(Bitmap result) {
        // With no listener set, the rendered bitmap is dropped.
        if (listener != null) {
            listener.onSave(result);
        }
    }

    public interface Listener {
        default void onSave(Bitmap bitmap) {
        }
    }
}
