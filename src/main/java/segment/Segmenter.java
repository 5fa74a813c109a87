package segment;

import android.graphics.Bitmap;

/**
 * Cuts the person out of a photo and reports the result to its own callback.
 */
public interface Segmenter {
    void segment(Bitmap bitmap);
}
