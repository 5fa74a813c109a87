package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

/**
 * Stand-in for Huawei ML Kit's image segmentation (the model is not available here). One plain
 * rule replaces it: a pixel whose colour is far from the mean colour of the picture's border is
 * the subject, every other pixel is background. The foreground keeps the subject's pixels; the
 * labels are 1 for the subject with BODY_SEG, 15 (hair) for the subject with HAIR_SEG, and 2
 * (sky) for the background with IMAGE_SEG. The result comes through a Task, whose listeners run
 * on the main thread.
 */
public class MLImageSegmentationAnalyzer {
    public static final int DISTANCE = 60;
    public static final byte LABEL_BODY = 1;
    public static final byte LABEL_SKY = 2;
    public static final byte LABEL_HAIR = 15;
    public final MLImageSegmentationSetting setting;
    public boolean stopped;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        if (stopped) {
            return Tasks.forException(new IllegalStateException("analyzer stopped"));
        }
        if (frame == null || frame.getPreviewBitmap() == null) {
            return Tasks.forException(new IllegalArgumentException("no bitmap in the frame"));
        }
        return Tasks.forResult(analyse(frame.getPreviewBitmap()));
    }

    public MLImageSegmentation analyse(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < w; x++) {
            for (int y : new int[]{0, h - 1}) {
                int c = px[y * w + x];
                r += c >> 16 & 0xFF;
                g += c >> 8 & 0xFF;
                b += c & 0xFF;
                n++;
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x : new int[]{0, w - 1}) {
                int c = px[y * w + x];
                r += c >> 16 & 0xFF;
                g += c >> 8 & 0xFF;
                b += c & 0xFF;
                n++;
            }
        }
        int mr = (int) (r / n), mg = (int) (g / n), mb = (int) (b / n);
        int[] fg = new int[w * h];
        byte[] masks = new byte[w * h];
        int type = setting.getAnalyzerType();
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            double d = Math.sqrt(Math.pow((c >> 16 & 0xFF) - mr, 2) + Math.pow((c >> 8 & 0xFF) - mg, 2) + Math.pow((c & 0xFF) - mb, 2));
            boolean subject = d > DISTANCE;
            fg[i] = subject ? c : 0;
            if (type == MLImageSegmentationSetting.IMAGE_SEG) {
                masks[i] = subject ? 0 : LABEL_SKY;
            } else if (subject) {
                masks[i] = type == MLImageSegmentationSetting.HAIR_SEG ? LABEL_HAIR : LABEL_BODY;
            }
        }
        Bitmap foreground = Bitmap.createBitmap(fg, w, h, Bitmap.Config.ARGB_8888);
        return new MLImageSegmentation(foreground, masks);
    }

    public void stop() throws IOException {
        stopped = true;
    }
}
