package com.obravia.photoeditor.collage.main.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;

import java.util.List;

/**
 * The background changer: the person cut-out over a new background, the first colour preview
 * until a photo is picked.
 */
public class ChangeBackgroundColor extends ImageToolDialog {
    public static final String TAG = "ChangeBackgroundColor";
    public List<Bitmap> previews;
    public Bitmap cutout;
    public Bitmap background;
    public ColorCallback listener;

    public ChangeBackgroundColor() {
    }

    public ChangeBackgroundColor(Bitmap image, List<Bitmap> previews, Bitmap cutout) {
        super(image);
        this.previews = previews;
        this.cutout = cutout;
    }

    public void setListener(ColorCallback listener) {
        this.listener = listener;
    }

    public void setBackgroundImage(Bitmap bitmap) {
        background = bitmap;
        refresh();
    }

    @Override
    public int getTitle() {
        return R.string.tool_background_changer;
    }

    @Override
    public Bitmap render() {
        Bitmap back = background != null ? background : previews != null && !previews.isEmpty() ? previews.get(0) : source;
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Rect all = new Rect(0, 0, out.getWidth(), out.getHeight());
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(back, null, all, paint);
        if (cutout != null) {
            canvas.drawBitmap(cutout, null, all, paint);
        }
        return out;
    }

    @Override
    public boolean canPick() {
        return true;
    }

    @Override
    public void onPick() {
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).start(requireActivity(), 233, 0);
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onColorApplied(result);
    }

    @Override
    public void onClose() {
        listener.onCancelled();
    }

    public interface ColorCallback {
        void onColorApplied(Bitmap result);

        void onCancelled();
    }
}
