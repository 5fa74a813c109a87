/*
 * Draws concentric white rings centred on the photo, then the cut-out stretched to the photo's
 * size on top, so the person sits in front of the rings. show builds the dialog with the
 * no-argument constructor, sets its fields and shows it through DialogUtils.
 */
package com.obravia.photoeditor.collage.cutimage.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.app.AppCompatActivity;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import app.util.DialogUtils;

/**
 * The spiral tool: rings drawn behind the person, who stays in front of them.
 */
public class SpiralDialog extends ImageToolDialog {
    public Bitmap cutout;
    public SpiralListener listener;

    public SpiralDialog() {
    }

    public static void show(AppCompatActivity activity, Bitmap image, Bitmap cutout, SpiralListener listener) {
        SpiralDialog dialog = new SpiralDialog();
        dialog.source = image;
        dialog.cutout = cutout;
        dialog.listener = listener;
        DialogUtils.showDialogSafely(activity.getSupportFragmentManager(), dialog, "SpiralDialog");
    }

    @Override
    public int getTitle() {
        return R.string.tool_spiral;
    }

    @Override
    public Bitmap render() {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.WHITE);
        // The ring spacing is one tenth of the shorter side and at least 8 px, and the stroke is a
        // quarter of the spacing. A 1080x1440 photo gives a spacing of 108 and a stroke of 27.
        float step = Math.max(8f, Math.min(out.getWidth(), out.getHeight()) / 10f);
        ring.setStrokeWidth(step / 4f);
        // The radii grow by one spacing while they stay below the longer side, so the 1080x1440
        // case draws 13 rings, from 108 to 1404. Rings larger than the photo are simply clipped.
        for (float r = step; r < Math.max(out.getWidth(), out.getHeight()); r += step) {
            canvas.drawCircle(out.getWidth() / 2f, out.getHeight() / 2f, r, ring);
        }
        // Without a cut-out, the rings lie over the whole photo, including the person.
        if (cutout != null) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(cutout, out.getWidth(), out.getHeight(), true), 0, 0, null);
        }
        return out;
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onSaveSpiral(result);
    }

    public interface SpiralListener {
        void onSaveSpiral(Bitmap bitmap);
    }
}
