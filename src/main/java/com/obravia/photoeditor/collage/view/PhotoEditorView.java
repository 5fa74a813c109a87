/*
 * A StickerView subclass that stacks three layers: a FilterImageView child for the photo and its
 * filter, brush strokes recorded from touch, and the stickers. dispatchDraw draws them in that
 * order on screen, and renderAll repeats the same order onto a bitmap the size of the photo. In
 * brush drawing mode, touches build currentStroke; when the finger lifts, the stroke moves into
 * strokes, and undo and redo move strokes between strokes and redoStrokes. The brush fields are
 * read only when a stroke starts, so changing them restyles later strokes only.
 */
package com.obravia.photoeditor.collage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obravia.photoeditor.collage.editor.sticker.StickerView;

import java.util.ArrayList;
import java.util.List;


/**
 * The editor's canvas: the photo with its live filter, the brush strokes over it and the sticker
 * layer on top. The view keeps the photo's aspect ratio; rendering at the photo's size bakes all
 * three layers into one bitmap.
 */
public class PhotoEditorView extends StickerView {
    /**
     * newStrokePaint compares brushMode with these values; any other value, or BRUSH_MAGIC with no
     * magicItem, gives a plain coloured stroke of brushSize.
     */
    public static final int BRUSH_ERASE = 0;
    public static final int BRUSH_DRAW = 1;
    public static final int BRUSH_BLUR = 2;
    public static final int BRUSH_MAGIC = 3;

    public final FilterImageView imageView;
    /**
     * Each stroke owns its Paint, so finished strokes keep their look. redoStrokes is a stack
     * whose last entry is redone first, and any new stroke empties it.
     */
    public final List<Stroke> strokes = new ArrayList<>();
    public final List<Stroke> redoStrokes = new ArrayList<>();
    public Bitmap source;
    public boolean brushDrawingMode;
    public boolean strokesVisible = true;
    public boolean touchEnabled = true;
    public int brushMode = BRUSH_DRAW;
    public int brushColor = Color.RED;
    public float brushSize = 30f;
    public float eraserSize = 30f;
    public MagicItem magicItem;
    /**
     * Non-null only between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; drawStrokes draws it live
     * on top of the finished strokes.
     */
    public Stroke currentStroke;
    public OnEditorViewListener listener;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new FilterImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows a new photo; strokes made on the previous one are dropped (saving bakes them first). */
    public void setImageSource(Bitmap bitmap) {
        source = bitmap;
        // Both lists are cleared so that undo or redo cannot bring back strokes drawn over the
        // previous photo.
        strokes.clear();
        redoStrokes.clear();
        imageView.setSource(bitmap);
        // A new layout is needed because onMeasure sizes the view from the photo's aspect ratio.
        requestLayout();
        invalidate();
    }

    public Bitmap getCurrentBitmap() {
        return source;
    }

    /** The view the photo is rendered in (a GL surface in a device build). */
    public FilterImageView getGLSurfaceView() {
        return imageView;
    }

    public void setFilterEffect(String filter) {
        imageView.setFilter(filter);
    }

    public void setFilterIntensity(float intensity) {
        imageView.setFilterIntensity(intensity);
    }

    /** Hands the photo with its filter (no strokes, no stickers) to the listener, on this thread. */
    public void saveFilterAsBitmap(OnBitmapReadyListener onBitmapReadyListener) {
        onBitmapReadyListener.onBitmapReady(imageView.renderFiltered());
    }

    /**
     * The photo, filter, strokes and visible stickers rendered at the photo's size. Stickers and
     * strokes are kept in view coordinates, so they are scaled by photo width / view width.
     */
    public Bitmap renderAll() {
        if (source == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        imageView.drawPicture(canvas, new Rect(0, 0, out.getWidth(), out.getHeight()));
        // Only the width sets the scale; this works because onMeasure keeps the photo's aspect
        // ratio. For example, a 2000 px photo in a 1000 px view gives s = 2, so a stroke point at
        // x = 100 lands at x = 200. If the view has not been laid out, strokes and stickers are
        // drawn unscaled.
        if (getWidth() > 0) {
            float s = out.getWidth() / (float) getWidth();
            canvas.scale(s, s);
        }
        drawStrokes(canvas);
        // drawStickers is called rather than drawStickerLayer, so the saved picture has no
        // selection border or icons.
        drawStickers(canvas);
        return out;
    }

    /**
     * Whether a touch on the photo outside every sticker clears the sticker selection. Tool panels
     * turn it off so their sticker stays selected.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setBrushDrawingMode(boolean enabled) {
        brushDrawingMode = enabled;
    }

    public void setStrokesVisible(boolean visible) {
        strokesVisible = visible;
        invalidate();
    }

    public void setOnEditorViewListener(OnEditorViewListener listener) {
        this.listener = listener;
    }

    public boolean undoStroke() {
        if (strokes.isEmpty()) {
            return false;
        }
        // The most recent stroke moves onto the redo stack, and the listener is given the number
        // of strokes left.
        redoStrokes.add(strokes.remove(strokes.size() - 1));
        if (listener != null) {
            listener.onViewRemoved(ViewType.BRUSH_DRAWING, strokes.size());
        }
        invalidate();
        return true;
    }

    public boolean redoStroke() {
        if (redoStrokes.isEmpty()) {
            return false;
        }
        strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
        if (listener != null) {
            listener.onViewAdded(ViewType.BRUSH_DRAWING, strokes.size());
        }
        invalidate();
        return true;
    }

    public Paint newStrokePaint(float x, float y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(brushColor);
        paint.setStrokeWidth(brushSize);
        // The eraser uses eraserSize instead of brushSize. CLEAR wipes pixels only inside the
        // offscreen layer that drawStrokes opens, so it removes earlier strokes and leaves the
        // photo untouched.
        if (brushMode == BRUSH_ERASE) {
            paint.setStrokeWidth(eraserSize);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else if (brushMode == BRUSH_BLUR) {
            // The blur radius is half the brush size, with a floor of 1: size 30 gives 15, and
            // size 1 gives 0.5, which is raised to 1.
            paint.setMaskFilter(new BlurMaskFilter(Math.max(1f, brushSize / 2f), BlurMaskFilter.Blur.NORMAL));
        } else if (brushMode == BRUSH_MAGIC && magicItem != null) {
            // The gradient starts at the touch-down point and runs diagonally over 8 brush sizes;
            // size 30 runs from (x, y) to (x + 240, y + 240). MIRROR repeats it back and forth
            // along the stroke. With null positions the colours are spaced evenly, and
            // LinearGradient needs at least two of them.
            paint.setShader(new LinearGradient(x, y, x + brushSize * 8, y + brushSize * 8, magicItem.colors, null,
                    Shader.TileMode.MIRROR));
        }
        return paint;
    }

    public void drawStrokes(Canvas canvas) {
        // && binds tighter than ||, so drawing stops when strokes are hidden, or when there is
        // neither a finished nor a live stroke.
        if (!strokesVisible || strokes.isEmpty() && currentStroke == null) {
            return;
        }
        // The offscreen layer keeps the eraser's CLEAR inside the strokes. restoreToCount then
        // blends the result over whatever is already on the canvas.
        int layer = canvas.saveLayer(null, null);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (currentStroke != null) {
            canvas.drawPath(currentStroke.path, currentStroke.paint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The photo child is drawn first and skipped in the loop below, so strokes lie above the
        // photo but below the other children and the stickers.
        drawChild(canvas, imageView, getDrawingTime());
        drawStrokes(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != imageView) {
                drawChild(canvas, child, getDrawingTime());
            }
        }
        drawStickerLayer(canvas);
    }

    /** The sticker layer of StickerView, drawn without redrawing the children. */
    public void drawStickerLayer(Canvas canvas) {
        drawStickers(canvas);
        // The border is drawn only when the view is unlocked and the selected sticker is visible
        // and still in the list.
        if (!locked && handlingSticker != null && handlingSticker.isVisible() && stickers.contains(handlingSticker)) {
            // The corners come in x, y pairs. Corners 0 and 3 are diagonally opposite, so these
            // four lines trace the sticker's outline.
            float[] p = handlingSticker.getCorners();
            canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
            canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
            canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
            for (sticker.StickerIcon icon : icons) {
                // The gravity chooses the corner: gravity g places the icon at p[2g], p[2g+1], so
                // gravity 3 uses p[6], p[7].
                int g = icon.getGravity();
                icon.draw(canvas, p[2 * g], p[2 * g + 1]);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While brush mode is on, every event is consumed here and stickers receive no touches.
        if (brushDrawingMode) {
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The paint is built from the current settings and the down point, which is
                    // also where the magic gradient begins.
                    currentStroke = new Stroke(new Path(), newStrokePaint(x, y));
                    currentStroke.path.moveTo(x, y);
                    if (listener != null) {
                        listener.onStartViewChange(ViewType.BRUSH_DRAWING);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentStroke != null) {
                        currentStroke.path.lineTo(x, y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // A cancelled gesture is kept as a finished stroke, exactly like a lift.
                case MotionEvent.ACTION_CANCEL:
                    if (currentStroke != null) {
                        currentStroke.path.lineTo(x, y);
                        strokes.add(currentStroke);
                        redoStrokes.clear();
                        currentStroke = null;
                        if (listener != null) {
                            listener.onStopViewChange(ViewType.BRUSH_DRAWING);
                            listener.onViewAdded(ViewType.BRUSH_DRAWING, strokes.size());
                        }
                    }
                    break;
                default:
                    break;
            }
            invalidate();
            return true;
        }
        // Outside brush mode, stickers get the touch first. Returning touchEnabled when it is
        // false lets the event go to the parent.
        if (onStickerTouch(event)) {
            return true;
        }
        if (touchEnabled && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setHandlingSticker(null);
        }
        return touchEnabled;
    }

    /** Keeps the photo's aspect ratio inside the space the parent offers. */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no photo, or a photo of zero width, default measuring is used, which avoids
        // dividing by zero in the ratio.
        if (source == null || source.getWidth() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        float ratio = source.getHeight() / (float) source.getWidth();
        // Example: offered 1000×800 with a 2000×1000 photo, the ratio is 0.5 and 500 ≤ 800, giving
        // 1000×500. A 1000×2000 photo has ratio 2, and 2000 > 800, so w = 400, giving 400×800.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || w * ratio <= h) {
            h = Math.round(w * ratio);
        } else {
            w = Math.round(h / ratio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }


    /** One brush stroke: its path in view coordinates and the paint it was made with. */
    public static class Stroke {
        public final Path path;
        public final Paint paint;

        public Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }
}
