package clothes;

import android.graphics.Bitmap;

/**
 * The clothes tool finished with this picture.
 */
public interface ChangeClothesListener {
    default void onResult(Bitmap result) {
    }
}
