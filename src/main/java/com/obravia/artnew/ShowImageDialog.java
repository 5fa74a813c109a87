/*
 * Shows its result bitmap and, once a photo is picked, renders the picked photo stretched to the
 * result's size with the preview layer drawn over it. Picking, saving and closing are all
 * forwarded to the Listener. It must be set with setListener before any of these actions run,
 * because they call it directly.
 */
package com.obravia.artnew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

/**
 * Shows a finished art or AI result. Save hands it back; a picked photo becomes the ground the
 * preview layer (the cut-out, when there is one) is laid on.
 */
public class ShowImageDialog extends ImageToolDialog {
    public Bitmap previewLayer;
    public Listener listener;

    public ShowImageDialog() {
    }

    public ShowImageDialog(Context context, Context host, Bitmap previewLayer, Bitmap result) {
        super(result, R.string.tool_art);
        // The two contexts are not kept; only the layer and the result are stored.
        this.previewLayer = previewLayer;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSelectedImage(Bitmap bitmap) {
        setPicked(bitmap);
    }

    @Override
    public Bitmap render() {
        if (picked == null) {
            // Until a photo is picked, the result is shown unchanged.
            return source;
        }
        // The output takes the source's size, so a picked photo is stretched to fit without
        // keeping its aspect. For example, a 2000 by 1500 pick on a 1000 by 1000 result is
        // squeezed to 1000 by 1000.
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Rect all = new Rect(0, 0, out.getWidth(), out.getHeight());
        // Bitmap filtering smooths the scaled drawings.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(picked, null, all, paint);
        if (previewLayer != null) {
            canvas.drawBitmap(previewLayer, null, all, paint);
        }
        return out;
    }

    @Override
    public boolean canPick() {
        return true;
    }

    @Override
    public void onPick() {
        // Always asks for position 0.
        listener.onPickPhoto(0);
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onSave(result);
    }

    @Override
    public void onClose() {
        listener.onDismiss();
    }

    public interface Listener {
        void onOpenEditor(Bitmap bitmap);

        void onSave(Bitmap bitmap);

        void onDismiss();

        void onPickPhoto(int position);
    }
}
