package com.obravia.photoeditor.collage.main.activity;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import app.util.DialogUtils;
import filter.ImageFilters;

/**
 * The pixel tool: the photo made of square blocks.
 */
public class PixelDialog extends ImageToolDialog {
    public PixelListener listener;

    public PixelDialog() {
    }

    public static void show(AppCompatActivity activity, Bitmap bitmap, PixelListener listener, Context context) {
        PixelDialog dialog = new PixelDialog();
        dialog.source = bitmap;
        dialog.listener = listener;
        DialogUtils.showDialogSafely(activity.getSupportFragmentManager(), dialog, "PixelDialog");
    }

    @Override
    public int getTitle() {
        return R.string.tool_pixel;
    }

    @Override
    public Bitmap render() {
        return ImageFilters.mosaic(source);
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onPixelSaved(result);
    }

    public interface PixelListener {
        void onPixelSaved(Bitmap pixel);
    }
}
