/*
 * Clips the image view's normal drawing to a shape drawable. The picture is drawn into an
 * offscreen layer, and the shape is then drawn into a second layer whose paint uses DST_IN.
 * Restoring that second layer keeps the picture only where the shape is opaque. With no shape set,
 * the view draws as a plain image view.
 */
package com.obravia.lib.shape.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * An image view that shows its picture only inside a shape drawable.
 */
public class ShapesImage extends AppCompatImageView {
    public final Paint maskPaint = new Paint();
    public Drawable shape;

    public ShapesImage(Context context) {
        super(context);
        // DST_IN keeps the pixels already in the layer, scaled by the alpha of what is drawn over
        // them, so the shape acts as an alpha mask.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setShapeDrawable(int res) {
        shape = ContextCompat.getDrawable(getContext(), res);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (shape == null) {
            super.onDraw(canvas);
            return;
        }
        // The outer layer confines the DST_IN masking to the picture, so whatever lies behind the
        // view is not cut away.
        int layer = canvas.saveLayer(null, null);
        super.onDraw(canvas);
        int mask = canvas.saveLayer(null, maskPaint);
        // The shape is stretched to the view's full size on every draw.
        shape.setBounds(0, 0, getWidth(), getHeight());
        shape.draw(canvas);
        canvas.restoreToCount(mask);
        canvas.restoreToCount(layer);
    }
}
