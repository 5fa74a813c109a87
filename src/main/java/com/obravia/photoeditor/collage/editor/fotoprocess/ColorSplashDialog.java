/*
 * Makes the colour-splash preview by testing each pixel's hue and saturation and turning every
 * other pixel grey. showDialog sets the source before the shared refresh calls render, and save
 * goes straight to saveToGallery.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;

import com.obravia.photoeditor.collage.R;

import app.util.DialogUtils;

/**
 * The colour tool: only reddish colours keep their colour, everything else turns grey. Nothing
 * waits for its result, so saving stores it as the editor's save does.
 */
public class ColorSplashDialog extends ImageToolDialog {
    public ColorSplashDialog() {
    }

    public static void showDialog(AppCompatActivity activity, Bitmap bitmap) {
        ColorSplashDialog dialog = new ColorSplashDialog();
        dialog.source = bitmap;
        DialogUtils.showDialogSafely(activity.getSupportFragmentManager(), dialog, "ColorSplashDialog");
    }

    @Override
    public int getTitle() {
        return R.string.tool_color;
    }

    @Override
    public Bitmap render() {
        int w = source.getWidth(), h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        float[] hsv = new float[3];
        for (int i = 0; i < px.length; i++) {
            Color.colorToHSV(px[i], hsv);
            // A pixel keeps its colour only when its hue is below 30 or above 330 degrees and its
            // saturation is at least 0.3; for example, pure red (hue 0, saturation 1) stays and
            // pure blue (hue 240) turns grey.
            if (!(hsv[0] < 30 || hsv[0] > 330) || hsv[1] < 0.3f) {
                // Integer brightness with weights 3:6:1 over 10, so (0,0,255) gives 25; the
                // pixel's alpha is kept.
                int l = (Color.red(px[i]) * 3 + Color.green(px[i]) * 6 + Color.blue(px[i])) / 10;
                px[i] = Color.argb(Color.alpha(px[i]), l, l, l);
            }
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onSaveResult(Bitmap result) {
        saveToGallery(result);
    }
}
