package input;

import android.graphics.Bitmap;

import project.android.imageprocessing.FastImageProcessingView;

/**
 * A bitmap as the source of the pipeline shown through the given view.
 */
public class BitmapInput extends ImageInput {
    private final Bitmap bitmap;

    /** The view is the surface the pipeline draws through; rendering on the CPU needs only the bitmap. */
    public BitmapInput(FastImageProcessingView view, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap getImage() {
        return bitmap;
    }
}
