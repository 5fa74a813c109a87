/*
 * Draws a bitmap inset by a fixed padding on every side and dims it while pressed. setBitmap
 * computes the drawn size and sets the measured size, onMeasure keeps that size, and onDraw scales
 * the bitmap into the padded rectangle; touches toggle a color filter on the shared paint and
 * trigger a click when released inside the view.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import ad.engine.DeviceInfo;

public class PaddedImageView extends View {
    public final Paint paint = new Paint();
    public final float scale;
    public final int padding;
    public final Rect destRect;
    public final ColorFilter pressedFilter;
    public Bitmap bitmap;
    public int drawWidth, drawHeight;

    public PaddedImageView(Context context) {
        super(context);
        paint.setFilterBitmap(true);
        scale = DeviceInfo.getDensity();
        padding = DeviceInfo.dpToPx(10, context);
        destRect = new Rect();
        // Multiplies each color channel by a factor below one, so the image is drawn darker while
        // pressed.
        pressedFilter = new LightingColorFilter(0xFFCCCCCC, 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is passed to DetectTouchUtils before normal dispatch.
        DetectTouchUtils.viewOnTouch("com.my.target", this, ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setBitmap(Bitmap bitmap, boolean isRetina) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            if (!isRetina) {
                drawWidth = bitmap.getWidth();
                drawHeight = this.bitmap.getHeight();
            } else {
                // Retina bitmaps are treated as made for double density: with scale 3, a
                // 100-pixel-wide bitmap draws at 100 / 2 * 3 = 150; with scale 1, k is 1 and it
                // stays 100.
                float k = scale > 1 ? 2.0f : 1.0f;
                drawHeight = (int) (bitmap.getHeight() / k * scale);
                drawWidth = (int) (this.bitmap.getWidth() / k * scale);
            }
        } else {
            drawWidth = drawHeight = 0;
        }
        // Total size is the drawn size plus padding on both sides; measuring here is why onMeasure
        // can simply keep it.
        setMeasuredDimension(drawWidth + padding * 2, drawHeight + padding * 2);
        requestLayout();
    }

    public int getPadding() {
        return padding;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            destRect.left = padding;
            destRect.top = padding;
            destRect.right = drawWidth + padding;
            destRect.bottom = drawHeight + padding;
            canvas.drawBitmap(bitmap, null, destRect, paint);
        }
    }

    // Keeps the size already set in setBitmap
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                paint.setColorFilter(pressedFilter);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A click fires only if the release point lies within the view, edges included;
                // the pressed filter is cleared either way.
                if (event.getX() >= 0 && event.getX() <= getMeasuredWidth() &&
                        event.getY() >= 0 && event.getY() <= getMeasuredHeight()) {
                    performClick();
                }
                // falls through to clear the pressed state
            case MotionEvent.ACTION_CANCEL:
                paint.setColorFilter(null);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
