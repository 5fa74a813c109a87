package aiconfig;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Stand-in for the remote AI service: each feature answers with the input processed by one plain
 * local operation (scale up: 2x resample; colorize: a warm colour tone; enhance and repair: a
 * contrast stretch; every other feature: an unchanged copy).
 */
public class AiService {
    public static final String SCALE_UP = "scale_up";
    public static final String COLORIZE = "colorize";
    public static final String ENHANCE = "enhance";
    public static final String REPAIR = "repair";

    public static Bitmap process(String feature, Bitmap input) {
        switch (feature) {
            case SCALE_UP:
                return Bitmap.createScaledBitmap(input, input.getWidth() * 2, input.getHeight() * 2, true);
            case COLORIZE:
                ColorMatrix tone = new ColorMatrix(new float[]{1.15f, 0, 0, 0, 10, 0, 1.0f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0});
                return withMatrix(input, tone);
            case ENHANCE:
            case REPAIR:
                return stretch(input);
            default:
                return input.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    /** Spreads the picture's luminance range over 0..255. */
    public static Bitmap stretch(Bitmap input) {
        int w = input.getWidth(), h = input.getHeight();
        int[] px = new int[w * h];
        input.getPixels(px, 0, w, 0, 0, w, h);
        int min = 255, max = 0;
        for (int c : px) {
            int l = ((c >> 16 & 0xFF) * 3 + (c >> 8 & 0xFF) * 6 + (c & 0xFF)) / 10;
            min = Math.min(min, l);
            max = Math.max(max, l);
        }
        if (max <= min) {
            return input.copy(Bitmap.Config.ARGB_8888, true);
        }
        float s = 255f / (max - min);
        return withMatrix(input, new ColorMatrix(new float[]{s, 0, 0, 0, -min * s, 0, s, 0, 0, -min * s, 0, 0, s, 0, -min * s,
                0, 0, 0, 1, 0}));
    }

    public static Bitmap withMatrix(Bitmap input, ColorMatrix matrix) {
        Bitmap out = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(input, 0, 0, paint);
        return out;
    }
}
