/*
 * Holds a drawable with the matrix that places it. From these it derives what the sticker view
 * needs: drawing with flips and alpha, corner and centre points, hit tests and the current scale.
 * Flips live in flags and are applied only in getDrawMatrix, so matrix itself holds just move,
 * scale and rotation. originalBitmap is taken from a BitmapDrawable at construction, and
 * clearFilters restores it after filtered drawables have been set.
 */
package sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * One item on the sticker layer: a drawable placed by a matrix (move, scale, rotate, flip), with
 * an alpha and the light-ray property values (hue, contrast, …) the editor's sliders keep on it.
 */
public abstract class Sticker {
    /**
     * Final, so setMatrix copies values into it and anyone holding getMatrix sees later changes.
     */
    public final Matrix matrix = new Matrix();
    public Drawable drawable;
    /**
     * Stays null when the drawable is not a BitmapDrawable, and clearFilters then leaves the
     * drawable as it is.
     */
    public Bitmap originalBitmap;
    public boolean flipped;
    public boolean visible = true;
    public boolean premium;
    public int alpha = 255;
    public int hue = 90;
    public int contrast = 65;
    public int saturation = 50;
    public int colorBurn = 50;
    public int gamma = 50;
    public int whiteBalance = 50;
    public int sharpness = 50;
    public int invertLevel = 50;
    public int brightness = 50;
    public int pixelSize = 50;
    /** Template stickers (StickerView2): flipped top to bottom, deleted, and the offset and scale at
     *  which a follower sits from the leading sticker. */
    public boolean flippedVertically;
    public boolean deleted;
    public float relativeX;
    public float relativeY;
    public float baseScale = 1f;

    public Sticker(Drawable drawable) {
        this.drawable = drawable;
        if (drawable instanceof BitmapDrawable) {
            originalBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getWidth() {
        // At least 1, because a drawable with no intrinsic size reports -1. A zero or negative
        // size would give an empty box for drawing and hit tests.
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    public int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /** The bitmap the sticker was made from; filters are always applied to it. */
    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    /** Drops every filter result: the sticker shows its original bitmap again. */
    public void clearFilters() {
        if (originalBitmap != null) {
            // Replaces any drawable given through setDrawable with a new one over the same
            // original bitmap.
            drawable = new BitmapDrawable(null, originalBitmap);
        }
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void flip() {
        flipped = !flipped;
    }

    public int getHue() { return hue; }
    public void setHue(int hue) { this.hue = hue; }
    public int getContrast() { return contrast; }
    public void setContrast(int contrast) { this.contrast = contrast; }
    public int getSaturation() { return saturation; }
    public void setSaturation(int saturation) { this.saturation = saturation; }
    public int getColorBurn() { return colorBurn; }
    public void setColorBurn(int colorBurn) { this.colorBurn = colorBurn; }
    public int getGamma() { return gamma; }
    public void setGamma(int gamma) { this.gamma = gamma; }
    public int getWhiteBalance() { return whiteBalance; }
    public void setWhiteBalance(int whiteBalance) { this.whiteBalance = whiteBalance; }
    public int getSharpness() { return sharpness; }
    public void setSharpness(int sharpness) { this.sharpness = sharpness; }
    public int getInvertLevel() { return invertLevel; }
    public void setInvertLevel(int invertLevel) { this.invertLevel = invertLevel; }
    public int getBrightness() { return brightness; }
    public void setBrightness(int brightness) { this.brightness = brightness; }
    public int getPixelSize() { return pixelSize; }
    public void setPixelSize(int pixelSize) { this.pixelSize = pixelSize; }

    public Matrix getMatrix() { return matrix; }
    /**
     * Copies m's values, so later changes to m do not reach the sticker.
     */
    public void setMatrix(Matrix m) { matrix.set(m); }
    public boolean isFlippedHorizontally() { return flipped; }
    public void setFlippedHorizontally(boolean f) { flipped = f; }
    public boolean isFlippedVertically() { return flippedVertically; }
    public void setFlippedVertically(boolean f) { flippedVertically = f; }
    public boolean isHidden() { return !visible; }
    /**
     * hidden is only the inverse of visible, so setHidden(true) also makes draw skip the sticker.
     */
    public void setHidden(boolean hidden) { visible = !hidden; }
    public boolean isDeleted() { return deleted; }
    public float getRelativeX() { return relativeX; }
    public float getRelativeY() { return relativeY; }
    public float getBaseScale() { return baseScale; }

    /** Marks the sticker deleted and lets go of its images. */
    public void release() {
        // The drawable and matrix stay as they were, so isDeleted is what marks the release.
        deleted = true;
        originalBitmap = null;
    }

    /** Corners before the matrix: left-top, right-top, left-bottom, right-bottom. */
    public void getBoundPoints(float[] points) {
        float[] corners = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        // points needs room for at least 8 floats, or arraycopy throws.
        System.arraycopy(corners, 0, points, 0, 8);
    }

    public void getMappedPoints(float[] dst, float[] src) {
        matrix.mapPoints(dst, src);
    }

    public void getMappedCenterPoint(PointF dst, float[] mapped, float[] src) {
        // Uses the caller's src and mapped arrays as scratch space, each needing 2 floats, and
        // overwrites src with the centre.
        src[0] = getWidth() / 2f;
        src[1] = getHeight() / 2f;
        matrix.mapPoints(mapped, src);
        dst.set(mapped[0], mapped[1]);
    }

    public boolean contains(float[] point) {
        return contains(point[0], point[1]);
    }

    /** The matrix with the flip applied about the sticker's own centre. */
    public Matrix getDrawMatrix() {
        Matrix m = new Matrix();
        if (flipped) {
            // Scaling by -1 about the centre keeps the box in place: with width 100, x 0 maps to
            // 100 and x 100 maps to 0.
            m.postScale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        }
        if (flippedVertically) {
            m.postScale(1f, -1f, getWidth() / 2f, getHeight() / 2f);
        }
        // postConcat applies matrix after the flips, so a flip mirrors the sticker in its own
        // frame before it is moved, scaled or rotated.
        m.postConcat(matrix);
        return m;
    }

    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        canvas.save();
        canvas.concat(getDrawMatrix());
        // Bounds and alpha are set on every draw because the drawable can be swapped through
        // setDrawable or clearFilters.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
        canvas.restore();
    }

    /** The four corners in view coordinates: left-top, right-top, left-bottom, right-bottom. */
    public float[] getCorners() {
        float[] pts = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        // Uses only matrix, not the flips. A flip about the centre maps the box onto itself, so
        // the four points cover the same area.
        matrix.mapPoints(pts);
        return pts;
    }

    public PointF getCenter() {
        float[] pts = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pts);
        return new PointF(pts[0], pts[1]);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to 0, makes every point miss.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        // Tests the point in the sticker's own space, where the box runs from 0 to width and 0 to
        // height. Like getCorners, it ignores flips, which do not move the box.
        return new RectF(0, 0, getWidth(), getHeight()).contains(pt[0], pt[1]);
    }

    /** Current scale of the sticker (the length of the matrix's x axis). */
    public float getScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        // For example, scale 2 rotated 90° gives MSCALE_X 0 and MSKEW_Y 2, and hypot(0, 2) = 2, so
        // rotation does not change the result.
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }
}
