/*
 * Builds a mirrored copy of the photo: it copies the full image, then draws its left half again
 * under a horizontal flip about the centre, which covers the right half with the reflection. show
 * creates the dialog, sets source and listener directly, and shows it through DialogUtils.
 */
package com.obravia.libmirrorimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.appcompat.app.AppCompatActivity;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import app.util.DialogUtils;

/**
 * The mirror tool: the left half of the photo reflected onto the right half.
 */
public class MirrorImageDialog extends ImageToolDialog {
    public MirrorListener listener;

    public MirrorImageDialog() {
    }

    /**
     * The dialog is built with the no-argument constructor and its fields are set afterwards,
     * instead of being passed through the super constructor.
     */
    public static void show(AppCompatActivity activity, Bitmap bitmap, MirrorListener listener, Context context) {
        MirrorImageDialog dialog = new MirrorImageDialog();
        dialog.source = bitmap;
        dialog.listener = listener;
        DialogUtils.showDialogSafely(activity.getSupportFragmentManager(), dialog, "MirrorImageDialog");
    }

    @Override
    public int getTitle() {
        return R.string.tool_mirror;
    }

    @Override
    public Bitmap render() {
        int w = source.getWidth(), h = source.getHeight();
        // Starting from a full copy keeps the left half as it is.
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        canvas.save();
        // Flipping about the centre sends x to w - x, so the left half lands on the right. With w
        // = 101, source columns 0 to 50 land on 51 to 101, and for odd widths the middle column
        // keeps its own pixels.
        canvas.scale(-1f, 1f, w / 2f, h / 2f);
        canvas.drawBitmap(source, new Rect(0, 0, w / 2, h), new Rect(0, 0, w / 2, h), null);
        // Restoring drops the flip so it does not affect later drawing on this canvas.
        canvas.restore();
        return out;
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onMirrorSaved(result);
    }

    public interface MirrorListener {
        void onMirrorSaved(Bitmap bitmap);
    }
}
