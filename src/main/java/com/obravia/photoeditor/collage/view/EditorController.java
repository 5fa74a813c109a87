package com.obravia.photoeditor.collage.view;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import adjustment.AdjustAdapter;
import filter.ImageFilters;

/**
 * Drives a PhotoEditorView for the editor: the brush (draw, soft "blur" brush, magic gradient
 * brush, eraser, size, colour, stroke undo/redo), the adjust settings and the named filter, and
 * rendering everything into one bitmap.
 */
public class EditorController {
    public final Context context;
    public final PhotoEditorView photoEditorView;
    public boolean pinchTextScalable;
    public boolean adjustMode;
    public List<AdjustAdapter.AdjustItem> adjustItems = new ArrayList<>();
    public String adjustConfig = "";

    public EditorController(Builder builder) {
        this.context = builder.context;
        this.photoEditorView = builder.photoEditorView;
        this.pinchTextScalable = builder.pinchTextScalable;
    }

    public void setListener(OnEditorViewListener listener) {
        photoEditorView.setOnEditorViewListener(listener);
    }

    public void setBrushDrawingMode(boolean enabled) {
        photoEditorView.setBrushDrawingMode(enabled);
    }

    /** 1 draw, 2 soft (blurred-edge) brush, 3 magic brush. */
    public void setBrushMode(int mode) {
        photoEditorView.brushMode = mode;
    }

    public void setBrushSize(int size) {
        photoEditorView.brushSize = size;
    }

    public void setEraserSize(int size) {
        photoEditorView.eraserSize = size;
    }

    /** Makes the brush the eraser, with the size last set by setEraserSize. */
    public void applyEraseSize() {
        photoEditorView.brushMode = PhotoEditorView.BRUSH_ERASE;
    }

    public void setColor(int color) {
        photoEditorView.brushColor = color;
    }

    public void setMagic(MagicItem magicItem) {
        photoEditorView.magicItem = magicItem;
    }

    /** Shows or hides the strokes. */
    public void setVisible(boolean visible) {
        photoEditorView.setStrokesVisible(visible);
    }

    /**
     * Ends the current effect: the live adjust or filter is dropped and the brush becomes the
     * eraser.
     */
    public void reset() {
        adjustConfig = "";
        photoEditorView.setFilterEffect("");
        photoEditorView.brushMode = PhotoEditorView.BRUSH_ERASE;
    }

    public boolean undo() {
        return photoEditorView.undoStroke();
    }

    public boolean redo() {
        return photoEditorView.redoStroke();
    }

    /** Live adjust settings ("@adjust name value …", see ImageFilters). */
    public void setAdjustFilter(String config) {
        adjustConfig = config;
        photoEditorView.setFilterEffect(config);
    }

    public void setAdjustItems(List<AdjustAdapter.AdjustItem> items) {
        adjustItems = items;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** The adjust settings in force, to apply to a bitmap. */
    public AdjustFilter getAdjustFilter() {
        return new AdjustFilter(adjustConfig);
    }

    /** A named filter or overlay of ImageFilters; "" removes it. */
    public void setFilterName(String name) {
        photoEditorView.setFilterEffect(name);
    }

    /** Renders photo, filter, strokes and stickers and hands the bitmap over on this thread. */
    public void saveAsBitmap(OnBitmapReadyListener onBitmapReadyListener) {
        onBitmapReadyListener.onBitmapReady(photoEditorView.renderAll());
    }

    /** Adjust settings that can be applied to any bitmap. */
    public static class AdjustFilter {
        public final String config;

        public AdjustFilter(String config) {
            this.config = config;
        }

        public Bitmap apply(Bitmap bitmap) {
            return ImageFilters.apply(bitmap, config);
        }
    }

    public static class Builder {
        public final Context context;
        public final PhotoEditorView photoEditorView;
        public boolean pinchTextScalable = true;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.photoEditorView = photoEditorView;
        }

        public Builder setPinchTextScalable(boolean pinchTextScalable) {
            this.pinchTextScalable = pinchTextScalable;
            return this;
        }

        public EditorController build() {
            return new EditorController(this);
        }
    }
}
