package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.obravia.bratavel.R;

/**
 * Bitmap helpers for cut-outs: a cut-out is the segmented person on a transparent background.
 */
public class BitmapUtils {
    /** A cut-out whose opaque part covers less than this share of the picture holds no person. */
    public static final float MIN_CONTENT_RATIO = 0.01f;

    public static void showSegmentationError(Context context) {
        Toast.makeText(context, R.string.txt_segmentation_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The smallest part of the bitmap that holds all of its non-transparent pixels, or the bitmap
     * itself when it has none.
     */
    public static Bitmap cropToContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixels[y * width + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) return bitmap;
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * True when enough of the cut-out is opaque to hold a person.
     */
    public static boolean hasContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int opaque = 0;
        for (int pixel : pixels) {
            if ((pixel >>> 24) > 127) opaque++;
        }
        return opaque >= pixels.length * MIN_CONTENT_RATIO;
    }
}
