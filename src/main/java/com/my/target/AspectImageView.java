/*
 * Image view that sizes itself to keep the width-to-height ratio of its content. Placeholder
 * dimensions win when both are nonzero; otherwise the last bitmap, then the last drawable,
 * supplies the size. The overridden setters record content and limits in public fields, and
 * onMeasure reads them to pick the measured size. Width and height limits are kept only here, so
 * they act only through this class's own measuring.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import media.ImageData;

/**
 * Automatically scale bitmap inside a container and maintain original aspect ratio
 */
public class AspectImageView extends ImageView {
    // maximum of image view width
    public int maxWidth;

    // maximum of image view height
    public int maxHeight;

    // placeholder dimensions, used instead of the image size when both are set
    public int placeholderWidth;
    public int placeholderHeight;

    // currently set bitmap
    @Nullable
    public Bitmap bitmap;

    // currently set drawable
    @Nullable
    public Drawable drawable;

    /**
     * Both constructors call init so CENTER_INSIDE scaling and bound adjustment hold however the
     * view is built.
     */
    public AspectImageView(final Context context) {
        super(context);
        init();
    }

    public AspectImageView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sets a bitmap and, if {@code animate == true}, fades it in
     *
     * @param bitmap  bitmap of some image
     * @param animate animate image on update
     */
    public void setImageBitmap(@Nullable final Bitmap bitmap, final boolean animate) {
        if (animate) {
            // Alpha is zeroed before the bitmap is set so the new image never shows at full
            // opacity first; the animation then raises it to 1 over 300 ms.
            this.setAlpha(0f);
            setImageBitmap(bitmap);
            this.animate().alpha(1f).setDuration(300);
        } else {
            setImageBitmap(bitmap);
        }
    }

    /**
     * Call from constructor to init view
     */
    public final void init() {
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setAdjustViewBounds(true);
    }

    @Override
    public void setImageBitmap(@Nullable Bitmap bm) {
        // Recorded so onMeasure and hasImage can read the bitmap's size; null clears only this
        // field, not the drawable field.
        this.bitmap = bm;
        super.setImageBitmap(bm);
    }

    /**
     * Set image data to the view
     *
     * @param imageData picture bitmap data
     */
    public void setImageData(@Nullable ImageData imageData) {
        // Placeholder sizes come from imageData so layout can reserve space before a bitmap
        // exists; null input resets them to 0 so measuring falls back to content size. The bitmap
        // is set even when null.
        Bitmap bitmap = null;
        if (imageData == null) {
            placeholderWidth = 0;
            placeholderHeight = 0;
        } else {
            placeholderWidth = imageData.getWidth();
            placeholderHeight = imageData.getHeight();
            bitmap = imageData.getBitmap();
        }
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        this.drawable = drawable;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        // Not passed to ImageView, so the limit applies only in onMeasure, where 0 or less means
        // no limit.
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * Used by onMeasure only when both are nonzero; a zero in either falls back to content size.
     */
    public void setPlaceholderDimensions(int placeholderWidth, int placeholderHeight) {
        this.placeholderWidth = placeholderWidth;
        this.placeholderHeight = placeholderHeight;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Every touch goes to a detection hook tagged with this package name, and then still
        // reaches normal dispatch.
        DetectTouchUtils.viewOnTouch("com.my.target", (View) this, event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true if view holds image (bitmap or drawable)
     */
    public boolean hasImage() {
        return (bitmap != null) || (drawable != null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int pWidth;
        int pHeight;

        // Placeholder size takes priority, then bitmap, then drawable intrinsic size.
        if ((placeholderWidth == 0) || (placeholderHeight == 0)) {
            if (bitmap != null) {
                pWidth = bitmap.getWidth();
                pHeight = bitmap.getHeight();
            }
            else if (drawable != null) {
                pWidth = drawable.getIntrinsicWidth();
                pHeight = drawable.getIntrinsicHeight();
            }
            else {
                // With no size source at all the view takes no space.
                setMeasuredDimension(0, 0);
                return;
            }
        } else {
            pWidth = placeholderWidth;
            pHeight = placeholderHeight;
        }

        // A non-positive size, such as a drawable reporting -1 for no intrinsic size, defers to
        // ImageView's own measuring.
        if ((pWidth > 0) && (pHeight > 0)) {
            float ratio = ((float)pWidth) / ((float)pHeight);

            // Max limits are applied before the mode checks, so every branch except
            // both-unspecified sees the clamped values.
            if (maxHeight > 0) {
                height = Math.min(maxHeight, height);
            }

            if (maxWidth > 0) {
                width = Math.min(maxWidth, width);
            }

            int finalWidth;
            int finalHeight;

            // With both sizes fixed by the parent the clamped sizes are used as-is and the ratio
            // is ignored.
            if ((widthMode == View.MeasureSpec.EXACTLY) && (heightMode == View.MeasureSpec.EXACTLY)) {
                setMeasuredDimension(width, height);
                return;
            } else if ((widthMode == View.MeasureSpec.UNSPECIFIED) && (heightMode == View.MeasureSpec.UNSPECIFIED)) {
                // With no constraints the content's own size is used and the max limits have no
                // effect.
                finalWidth = pWidth;
                finalHeight = pHeight;
            } else if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                // Width follows height, e.g. height 300 with ratio 2 gives width 600.
                finalWidth = (int)((float)height * ratio);
                finalHeight = height;
            } else if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                finalWidth = width;
                finalHeight = (int)((float)width / ratio);
            } else {
                // Both bounded: the smaller scale wins. For 800x400 content in 400x400, widthScale
                // 0.5 beats 1.0, giving 400x200.
                float widthScale = ((float)width) / ((float)pWidth);
                float heightScale = ((float)height) / ((float)pHeight);

                // fit by width when it is the tighter bound
                if ((Math.min(widthScale, heightScale) == widthScale) && (ratio > 0f)) {
                    finalWidth = width;
                    finalHeight = (int)((float)finalWidth / ratio);
                } else {
                    finalHeight = height;
                    finalWidth = (int)((float)finalHeight * ratio);
                }
            }
            setMeasuredDimension(finalWidth, finalHeight);
            return;
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
