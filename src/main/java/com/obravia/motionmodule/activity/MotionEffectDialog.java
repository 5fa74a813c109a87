/*
 * Draws a motion trail for the person: five copies of the cut-out, each shifted further left and
 * fainter, then the cut-out at full opacity on top. It saves through onMotionSaved and reports a
 * close through onCancelMotion.
 */
package com.obravia.motionmodule.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

/**
 * The motion tool: a trail of fading copies of the person to one side, the person in front.
 */
public class MotionEffectDialog extends ImageToolDialog {
    public static final String TAG = "MotionEffectDialog";
    public Bitmap cutout;
    public MotionListener listener;

    public MotionEffectDialog() {
    }

    public MotionEffectDialog(Context context, MotionListener listener, Bitmap image, Bitmap cutout) {
        super(image);
        this.listener = listener;
        this.cutout = cutout;
    }

    public void setListener(MotionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getTitle() {
        return R.string.tool_motion;
    }

    @Override
    public Bitmap render() {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        // With no cut-out, the result is an unchanged copy of the photo.
        if (cutout == null) {
            return out;
        }
        // The cut-out is stretched to the photo's size, so it lines up with the person in the
        // photo.
        Bitmap person = Bitmap.createScaledBitmap(cutout, out.getWidth(), out.getHeight(), true);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        // The step between copies is one twenty-fifth of the width and at least 2 px. A width of
        // 1000 gives 40.
        int step = Math.max(2, out.getWidth() / 25);
        // The farthest and faintest copy is drawn first, so each nearer copy lies over it. With a
        // step of 40, the offsets run from -200 to -40 px and the alphas are 30, 37, 50, 75 and
        // 150.
        for (int i = 5; i > 0; i--) {
            paint.setAlpha(150 / i);
            canvas.drawBitmap(person, -i * step, 0, paint);
        }
        // The person is drawn last with no paint, at full opacity in its own place, in front of
        // the trail.
        canvas.drawBitmap(person, 0, 0, null);
        return out;
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onMotionSaved(result);
    }

    @Override
    public void onClose() {
        // Closing the dialog counts as cancelling for the listener.
        listener.onCancelMotion();
    }

    public interface MotionListener {
        void onMotionSaved(Bitmap motion);

        void onCancelMotion();
    }
}
