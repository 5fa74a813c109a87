package com.obravia.photoeditor.collage.skye.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.widget.Toast;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

/**
 * The sky tool: the photo with its sky made transparent is laid over a new sky, a blue gradient
 * until a sky photo is picked.
 */
public class ChangeSkyeNewDialog extends ImageToolDialog {
    public Bitmap skyless;
    public Bitmap working;
    public String skyPath;
    public SkyListener listener;

    public ChangeSkyeNewDialog() {
    }

    public ChangeSkyeNewDialog(Activity activity, Bitmap current, SkyListener listener, Bitmap skyless, Bitmap working) {
        super(current, R.string.tool_sky);
        this.listener = listener;
        this.skyless = skyless;
        this.working = working;
    }

    public static void showSegmentationError(Activity activity) {
        Toast.makeText(activity, R.string.sky_not_found, Toast.LENGTH_SHORT).show();
    }

    public void setListener(SkyListener listener) {
        this.listener = listener;
    }

    public void setSkyImage(Bitmap bitmap, String path) {
        skyPath = path;
        setPicked(bitmap);
    }

    @Override
    public Bitmap render() {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Rect all = new Rect(0, 0, out.getWidth(), out.getHeight());
        if (picked != null) {
            canvas.drawBitmap(picked, null, all, new Paint(Paint.FILTER_BITMAP_FLAG));
        } else {
            Paint sky = new Paint();
            sky.setShader(new LinearGradient(0, 0, 0, out.getHeight(), 0xFF1E88E5, 0xFFBBDEFB, Shader.TileMode.CLAMP));
            canvas.drawRect(all, sky);
        }
        canvas.drawBitmap(skyless != null ? skyless : source, null, all, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    @Override
    public boolean canPick() {
        return true;
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onSkyChanged(result);
    }

    @Override
    public void onClose() {
        listener.onCancelSky();
    }

    public interface SkyListener {
        void onSkyChanged(Bitmap resultBitmap);

        void onCancelSky();
    }
}
