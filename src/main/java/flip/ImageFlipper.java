/*
 * Replaces the bitmap shown in a crop view with a mirrored copy of itself.
 */
package flip;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import com.isseiaoki.simplecropview.CropImageView;

/**
 * Mirrors the image shown in a crop view, left to right or top to bottom.
 */
public class ImageFlipper {
    public static void flip(CropImageView view, FlipDirection direction) {
        // A null drawable or one that is not a BitmapDrawable has no bitmap to copy, so the view
        // stays as it is.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        Matrix matrix = new Matrix();
        if (direction == FlipDirection.HORIZONTAL) {
            // A scale of -1 on x mirrors left to right, and createBitmap keeps the original width
            // and height.
            matrix.preScale(-1f, 1f);
        } else {
            matrix.preScale(1f, -1f);
        }
        view.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }
}
