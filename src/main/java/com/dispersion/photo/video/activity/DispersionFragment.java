/*
 * Renders the dispersion effect on a copy of the source: 300 squares are copied from the person
 * image and redrawn shifted right with random transparency, and then the whole cut-out, when
 * present, is drawn on top. With no cut-out the squares come from the source itself. Saving stores
 * the rendered picture through saveToGallery.
 */
package com.dispersion.photo.video.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import java.util.Random;

/**
 * The dispersion tool: squares of the person scattered to one side over the photo. Nothing
 * waits for its result, so saving stores it as the editor's save does.
 */
public class DispersionFragment extends ImageToolDialog {
    public Bitmap cutout;

    public DispersionFragment() {
    }

    public DispersionFragment(Bitmap image, Bitmap cutout) {
        super(image);
        this.cutout = cutout;
    }

    @Override
    public int getTitle() {
        return R.string.tool_dispersion;
    }

    @Override
    public Bitmap render() {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap person = cutout != null ? Bitmap.createScaledBitmap(cutout, out.getWidth(), out.getHeight(), true) : source;
        Canvas canvas = new Canvas(out);
        // A fixed seed makes every render of the same image scatter the squares identically.
        Random random = new Random(7);
        // A square is a thirtieth of the width and at least 4 pixels, so a width of 900 gives 30.
        int size = Math.max(4, out.getWidth() / 30);
        Paint paint = new Paint();
        for (int i = 0; i < 300; i++) {
            int x = random.nextInt(Math.max(1, out.getWidth() - size));
            int y = random.nextInt(Math.max(1, out.getHeight() - size));
            // The shift is one to four square widths, so a size of 30 gives 30 to 120 pixels, and
            // squares near the right edge may land partly outside the canvas and be clipped.
            int dx = size * (1 + random.nextInt(4));
            // Alpha ranges from 120 to 239.
            paint.setAlpha(120 + random.nextInt(120));
            canvas.drawBitmap(person, new Rect(x, y, x + size, y + size), new Rect(x + dx, y, x + dx + size, y + size), paint);
        }
        if (cutout != null) canvas.drawBitmap(person, 0, 0, null);
        return out;
    }

    @Override
    public void onSaveResult(Bitmap result) {
        saveToGallery(result);
    }
}
