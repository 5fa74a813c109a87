package com.obravia.photoeditor.collage.editor.fotoprocess.splash;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import app.util.DialogUtils;

/**
 * Colour splash (grey photo) or blur (blurred photo); the pick button switches back and forth
 * between the effect and the original.
 */
public class SplashDialog extends ImageToolDialog {
    public Bitmap effect;
    public boolean colorSplash;
    public boolean showOriginal;
    public SplashListener listener;

    public SplashDialog() {
    }

    public static void show(AppCompatActivity activity, Bitmap image, Bitmap blurred, Bitmap gray, SplashListener listener,
                            boolean colorSplash) {
        SplashDialog dialog = new SplashDialog();
        dialog.source = image;
        dialog.effect = colorSplash ? gray : blurred;
        dialog.colorSplash = colorSplash;
        dialog.listener = listener;
        DialogUtils.showDialogSafely(activity.getSupportFragmentManager(), dialog, "SplashDialog");
    }

    @Override
    public int getTitle() {
        return colorSplash ? R.string.tool_splash : R.string.tool_blur;
    }

    @Override
    public Bitmap render() {
        return showOriginal || effect == null ? source : effect;
    }

    @Override
    public boolean canPick() {
        return true;
    }

    @Override
    public void onPick() {
        showOriginal = !showOriginal;
        refresh();
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onSplashSaved(result);
    }

    public interface SplashListener {
        void onSplashSaved(Bitmap splash);
    }
}
