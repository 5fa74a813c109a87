package com.obravia.photoeditor.collage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import filter.ImageFilters;

/**
 * The photo with its live filter: it stands where a GL surface would, and renders on the CPU. The
 * filter (a name or adjust settings, see ImageFilters) is blended over the photo by the intensity.
 */
public class FilterImageView extends View {
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Viewport viewport = new Viewport();
    public Bitmap source;
    public Bitmap filtered;
    public String filter = "";
    public float intensity = 1f;

    public FilterImageView(Context context) {
        super(context);
    }

    public void setSource(Bitmap bitmap) {
        source = bitmap;
        viewport.width = bitmap == null ? 0 : bitmap.getWidth();
        viewport.height = bitmap == null ? 0 : bitmap.getHeight();
        filtered = null;
        invalidate();
    }

    public void setFilter(String filter) {
        this.filter = filter == null ? "" : filter;
        filtered = null;
        invalidate();
    }

    public String getFilter() {
        return filter;
    }

    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
        invalidate();
    }

    /** Size of the picture being rendered. */
    public Viewport getRenderViewport() {
        return viewport;
    }

    public Bitmap getFiltered() {
        if (filtered == null && source != null && !filter.isEmpty()) {
            filtered = ImageFilters.apply(source, filter);
        }
        return filtered;
    }

    /** The photo with the filter at the current intensity, at the photo's own size. */
    public Bitmap renderFiltered() {
        if (source == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        drawPicture(new Canvas(out), new Rect(0, 0, out.getWidth(), out.getHeight()));
        return out;
    }

    public void drawPicture(Canvas canvas, Rect dst) {
        if (source == null) {
            return;
        }
        paint.setAlpha(255);
        canvas.drawBitmap(source, null, dst, paint);
        Bitmap f = getFiltered();
        if (f != null) {
            paint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, intensity))));
            canvas.drawBitmap(f, null, dst, paint);
            paint.setAlpha(255);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawPicture(canvas, new Rect(0, 0, getWidth(), getHeight()));
    }

    public static class Viewport {
        public int width;
        public int height;
    }
}
