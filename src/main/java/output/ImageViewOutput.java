package output;

import android.graphics.Bitmap;

import com.obravia.sketchpencil.utils.CustomImageView;

/**
 * End of the pipeline: each rendered frame is shown in the image view.
 */
public class ImageViewOutput {
    private final CustomImageView view;

    public ImageViewOutput(CustomImageView view) {
        this.view = view;
    }

    public void newResult(Bitmap frame) {
        view.setImageBitmap(frame);
    }
}
