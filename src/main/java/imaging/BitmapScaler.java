package imaging;

import android.graphics.Bitmap;

/**
 * Scales loaded photos and layers down to a size the editors can work with.
 */
public class BitmapScaler {
    /** The longest side a working bitmap keeps. */
    public static final int MAX_SIDE = 1000;

    /**
     * The bitmap scaled down, keeping its aspect ratio, so that its longest side is at most
     * MAX_SIDE; a smaller bitmap is returned as it is.
     */
    public static Bitmap resize(Bitmap bitmap) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_SIDE) return bitmap;
        float ratio = (float) MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }
}
