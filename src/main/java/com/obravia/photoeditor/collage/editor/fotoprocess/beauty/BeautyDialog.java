/*
 * Makes the beauty preview by drawing a blurred, colour-matrixed copy of the photo at partial
 * opacity over a mutable copy, leaving the source untouched. show sets the source and the
 * listener, and save passes the result to that listener.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.beauty;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.appcompat.app.AppCompatActivity;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import app.util.DialogUtils;
import filter.ImageFilters;

/**
 * The beauty tool: softer, slightly brighter skin (a blurred, lightened copy laid over the photo).
 */
public class BeautyDialog extends ImageToolDialog {
    public BeautyListener listener;

    public BeautyDialog() {
    }

    public static void show(AppCompatActivity activity, Bitmap bitmap, BeautyListener listener) {
        BeautyDialog dialog = new BeautyDialog();
        dialog.source = bitmap;
        dialog.listener = listener;
        DialogUtils.showDialogSafely(activity.getSupportFragmentManager(), dialog, "BeautyDialog");
    }

    @Override
    public int getTitle() {
        return R.string.tool_beauty;
    }

    @Override
    public Bitmap render() {
        // Works on a mutable ARGB_8888 copy, because a Canvas needs a mutable bitmap and the
        // source must stay as it is for later renders.
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint soft = new Paint(Paint.FILTER_BITMAP_FLAG);
        // An alpha of 100 out of 255 lets about 39% of the overlay show over the photo.
        soft.setAlpha(100);
        Bitmap light = ImageFilters.withMatrix(ImageFilters.blur(source, 1.5f), ImageFilters.scale(1.05f, 1.05f, 1.05f, 10f));
        new Canvas(out).drawBitmap(light, 0, 0, soft);
        return out;
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onBeautySave(result);
    }

    public interface BeautyListener {
        void onBeautySave(Bitmap bitmap);
    }
}
