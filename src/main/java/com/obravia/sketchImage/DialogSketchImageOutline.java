/*
 * Builds a line drawing of the dialog's source picture by edge detection, then lays the mark
 * bitmap over it, stretched to fill the frame. render does all of the pixel work and uses luma for
 * brightness. On save, the result goes to the callback given to setCallback.
 */
package com.obravia.sketchImage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

/**
 * The sketch outline tool: the photo as dark lines on white (its edges), the person in colour on
 * top.
 */
public class DialogSketchImageOutline extends ImageToolDialog {
    public Bitmap mark;
    public Callback callback;

    public DialogSketchImageOutline() {
    }

    public DialogSketchImageOutline(Bitmap original, Bitmap mark, Context context, Activity activity) {
        super(original);
        this.mark = mark;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getTitle() {
        return R.string.tool_sketch_outline;
    }

    @Override
    public Bitmap render() {
        int w = source.getWidth(), h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int l = luma(px[i]);
                // Brightness step to the right-hand neighbour and to the one below. The last
                // column and the last row have no such neighbour, so they count 0.
                int dx = x + 1 < w ? Math.abs(l - luma(px[i + 1])) : 0;
                int dy = y + 1 < h ? Math.abs(l - luma(px[i + w])) : 0;
                // The steps are tripled and turned into darkness: dx 20 and dy 10 give 255 - 90 =
                // 165, while a flat area stays at 255, white.
                int v = 255 - Math.min(255, (dx + dy) * 3);
                out[i] = 0xFF000000 | v << 16 | v << 8 | v;
            }
        }
        // A bitmap built from an int array can't be drawn on, so a mutable copy is made for the
        // Canvas.
        Bitmap result = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        if (mark != null) {
            new Canvas(result).drawBitmap(mark, null, new Rect(0, 0, w, h), null);
        }
        return result;
    }

    public static int luma(int c) {
        // Weights 3:6:1 over ten, so pure red 255 gives 76.
        return ((c >> 16 & 0xFF) * 3 + (c >> 8 & 0xFF) * 6 + (c & 0xFF)) / 10;
    }

    @Override
    public void onSaveResult(Bitmap result) {
        callback.onResult(result);
    }

    public interface Callback {
        void onResult(Bitmap bitmap);
    }
}
