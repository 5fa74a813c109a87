package com.obravia.photoeditor.collage.main.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

/**
 * The frame tool: the photo inset in a frame cut from the frame picture (the photo itself until
 * another one is picked).
 */
public class AddFrameImageActivity extends ImageToolDialog {
    public EditImageActivity editorActivity;
    public FrameListener frameListener;

    public AddFrameImageActivity() {
    }

    public AddFrameImageActivity(Bitmap image, Bitmap frameSource, EditImageActivity editorActivity) {
        super(image, R.string.tool_frames);
        this.picked = frameSource;
        this.editorActivity = editorActivity;
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    public void setFrameImage(Bitmap bitmap) {
        setPicked(bitmap);
    }

    @Override
    public Bitmap render() {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(picked, null, new Rect(0, 0, out.getWidth(), out.getHeight()), paint);
        int border = Math.max(4, Math.min(out.getWidth(), out.getHeight()) / 12);
        canvas.drawBitmap(source, null, new Rect(border, border, out.getWidth() - border, out.getHeight() - border), paint);
        return out;
    }

    @Override
    public boolean canPick() {
        return true;
    }

    @Override
    public void onSaveResult(Bitmap result) {
        frameListener.onFrameSaved(result);
    }

    @Override
    public void onClose() {
        frameListener.onCancelFrame();
    }

    public interface FrameListener {
        void onFrameSaved(Bitmap frame);

        void onCancelFrame();
    }
}
