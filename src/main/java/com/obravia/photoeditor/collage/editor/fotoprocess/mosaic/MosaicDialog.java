/*
 * Switches between two ready-made bitmaps, mosaic and blurred, instead of computing an effect. The
 * pick button is reused as the toggle, and refresh shows the chosen bitmap and keeps it as the
 * result that save passes to the listener.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.mosaic;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import app.util.DialogUtils;

/**
 * The mosaic tool: the photo as blocks; the pick button switches to the blurred version.
 */
public class MosaicDialog extends ImageToolDialog {
    public Bitmap mosaic;
    public Bitmap blur;
    public boolean blurred;
    public MosaicListener listener;

    public MosaicDialog() {
    }

    public static void show(AppCompatActivity activity, Bitmap mosaic, Bitmap blur, MosaicListener listener) {
        MosaicDialog dialog = new MosaicDialog();
        // source is set only so that refresh, which renders nothing when source is null, calls
        // render.
        dialog.source = mosaic;
        dialog.mosaic = mosaic;
        dialog.blur = blur;
        dialog.listener = listener;
        DialogUtils.showDialogSafely(activity.getSupportFragmentManager(), dialog, "MosaicDialog");
    }

    @Override
    public int getTitle() {
        return R.string.tool_mosaic;
    }

    @Override
    public Bitmap render() {
        return blurred ? blur : mosaic;
    }

    @Override
    public boolean canPick() {
        return true;
    }

    @Override
    public void onPick() {
        // blurred starts false, so the mosaic shows first; each tap flips it.
        blurred = !blurred;
        refresh();
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onMosaicSaved(result);
    }

    public interface MosaicListener {
        void onMosaicSaved(Bitmap mosaic);
    }
}
