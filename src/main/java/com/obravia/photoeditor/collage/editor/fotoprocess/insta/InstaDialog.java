/*
 * Makes a square whose side is the larger of the photo's width and height: the given blurred
 * bitmap is stretched to fill it, then the unscaled photo is centred on top. show supplies the
 * photo, the blurred bitmap and the listener, and save passes the square to the listener.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.insta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.app.AppCompatActivity;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import app.util.DialogUtils;

/**
 * The square ("insta") tool: the whole photo fitted in a square whose empty space is filled by
 * the blurred photo.
 */
public class InstaDialog extends ImageToolDialog {
    public Bitmap blurred;
    public InstaListener listener;

    public InstaDialog() {
    }

    public static void show(AppCompatActivity activity, InstaListener listener, Bitmap image, Bitmap blurred) {
        InstaDialog dialog = new InstaDialog();
        dialog.source = image;
        dialog.blurred = blurred;
        dialog.listener = listener;
        DialogUtils.showDialogSafely(activity.getSupportFragmentManager(), dialog, "InstaDialog");
    }

    @Override
    public int getTitle() {
        return R.string.tool_insta;
    }

    @Override
    public Bitmap render() {
        int side = Math.max(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // A null source rectangle draws the whole blurred bitmap, scaled to the square whatever
        // its own size.
        canvas.drawBitmap(blurred, null, new Rect(0, 0, side, side), paint);
        // Centring offsets round down: a 1200 by 799 photo gives side 1200, left 0 and top 200,
        // leaving 200 rows above it and 201 below.
        int left = (side - source.getWidth()) / 2, top = (side - source.getHeight()) / 2;
        canvas.drawBitmap(source, left, top, paint);
        return out;
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onInstaSaved(result);
    }

    public interface InstaListener {
        void onInstaSaved(Bitmap savedBitmap);
    }
}
