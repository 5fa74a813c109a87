/*
 * Renders the double exposure for ImageToolDialog. The person (the cut-out, otherwise the whole
 * photo) is drawn on a transparent layer, and the second picture is blended only where that layer
 * is opaque. The layer is then laid on white. setBlendImage feeds the picked picture in through
 * setPicked, and save and close are passed to the listener.
 */
package com.obravia.doubleexposuremodule.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

/**
 * The double exposure tool: inside the person's outline a second picture shows through (the
 * photo mirrored until one is picked), on a white ground.
 */
public class DoubleExposureDialog extends ImageToolDialog {
    public static final String TAG = "DoubleExposureDialog";
    public Bitmap cutout;
    public DoubleExposureListener listener;

    public DoubleExposureDialog() {
    }

    /**
     * The image and the title go to ImageToolDialog; the cut-out is kept here for render.
     */
    public DoubleExposureDialog(Context context, DoubleExposureListener listener, Bitmap image, Bitmap cutout) {
        super(image, R.string.tool_double);
        this.listener = listener;
        this.cutout = cutout;
    }

    public void setListener(DoubleExposureListener listener) {
        this.listener = listener;
    }

    public void setBlendImage(Bitmap bitmap) {
        setPicked(bitmap);
    }

    @Override
    public Bitmap render() {
        int w = source.getWidth(), h = source.getHeight();
        Bitmap person = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas pc = new Canvas(person);
        Rect all = new Rect(0, 0, w, h);
        // Drawn into the full source rectangle, so a cut-out of a different size still lines up
        // with the photo.
        pc.drawBitmap(cutout != null ? cutout : source, null, all, null);
        Paint blend = new Paint(Paint.FILTER_BITMAP_FLAG);
        // SRC_ATOP keeps the layer's own alpha: the blend appears only where the person is opaque,
        // and transparent pixels stay transparent until the white ground shows through them.
        blend.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // 150 out of 255 is about 59 percent opacity, so the person still shows through the
        // blended picture.
        blend.setAlpha(150);
        if (picked != null) {
            pc.drawBitmap(picked, null, all, blend);
        } else {
            pc.save();
            // Mirrors around the vertical centre line: a pixel at x moves to w minus x, so in a
            // 1000-px wide photo x = 100 lands at 900.
            pc.scale(-1f, 1f, w / 2f, h / 2f);
            pc.drawBitmap(source, null, all, blend);
            pc.restore();
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The white fills everything the cut-out left transparent.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(person, 0, 0, null);
        return out;
    }

    @Override
    public boolean canPick() {
        return true;
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onDoubleExposureSaved(result);
    }

    @Override
    public void onClose() {
        listener.onDoubleExposureCancelled();
    }

    public interface DoubleExposureListener {
        void onDoubleExposureSaved(Bitmap bitmap);

        void onDoubleExposureCancelled();
    }
}
