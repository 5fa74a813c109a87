package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the simplecropview library (not served): an ImageView that shows a bitmap fitted to
 * the view under a crop frame. The frame is free or held to a width:height ratio (then it starts
 * as the largest centred frame of that ratio); a drag inside it moves it, a drag from a corner
 * resizes it. rotateImage turns the image a quarter; getCroppedBitmap cuts the frame out of it.
 */
public class CropImageView extends ImageView {
    private static final float MIN_SIZE = 16f;
    private static final float TOUCH_SLOP = 48f;
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int ratioW, ratioH;
    // 0..3 = corner (left-top, right-top, right-bottom, left-bottom), 4 = whole frame, -1 = none
    private int dragging = -1;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public enum CropMode {FREE}

    public enum RotateDegrees {ROTATE_90D}

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    /**
     * The mode is never read, and FREE is the only value here, so every call clears the ratio; the
     * real CropMode also has fixed-ratio and circle modes.
     */
    public void setCropMode(CropMode mode) {
        ratioW = ratioH = 0;
        resetFrame();
    }

    public void setCustomRatio(int width, int height) {
        ratioW = width;
        ratioH = height;
        resetFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix m = new Matrix();
        m.postRotate(90);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        int l = Math.max(0, Math.round(frame.left)), t = Math.max(0, Math.round(frame.top));
        int r = Math.min(bitmap.getWidth(), Math.round(frame.right)), b = Math.min(bitmap.getHeight(), Math.round(frame.bottom));
        return Bitmap.createBitmap(bitmap, l, t, Math.max(1, r - l), Math.max(1, b - t));
    }

    private void resetFrame() {
        if (bitmap == null) return;
        float w = bitmap.getWidth(), h = bitmap.getHeight(), fw = w, fh = h;
        if (ratioW > 0 && ratioH > 0) {
            float s = Math.min(w / ratioW, h / ratioH);
            fw = ratioW * s;
            fh = ratioH * s;
        }
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF r = new RectF(frame);
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), r.top, paint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, r.top, r.left, r.bottom, paint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.WHITE);
        // Only the dimmed surround and a white border are drawn here; the real view also draws
        // corner handles and guide lines over the frame.
        canvas.drawRect(r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        inverse.mapPoints(p);
        float slop = inverse.mapRadius(TOUCH_SLOP);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.right, frame.bottom}, {frame.left, frame.bottom}};
                dragging = frame.contains(p[0], p[1]) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(p[0] - corners[i][0], p[1] - corners[i][1]) < slop) dragging = i;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 4) {
                    float dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, p[0] - lastX));
                    float dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, p[1] - lastY));
                    frame.offset(dx, dy);
                } else if (dragging >= 0) {
                    resizeCorner(dragging, p[0], p[1]);
                }
                invalidate();
                break;
            default:
                dragging = -1;
        }
        lastX = p[0];
        lastY = p[1];
        return true;
    }

    // The corner follows the touch; the opposite corner stays. With a ratio the height follows the width.
    private void resizeCorner(int corner, float x, float y) {
        boolean left = corner == 0 || corner == 3, top = corner == 0 || corner == 1;
        float ax = left ? frame.right : frame.left, ay = top ? frame.bottom : frame.top;
        x = Math.max(0, Math.min(bitmap.getWidth(), x));
        y = Math.max(0, Math.min(bitmap.getHeight(), y));
        float w = Math.max(MIN_SIZE, Math.abs(ax - x)), h = Math.max(MIN_SIZE, Math.abs(ay - y));
        if (ratioW > 0 && ratioH > 0) {
            float roomH = top ? ay : bitmap.getHeight() - ay;
            w = Math.min(w, roomH * ratioW / ratioH);
            h = w * ratioH / ratioW;
        }
        frame.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
    }
}
