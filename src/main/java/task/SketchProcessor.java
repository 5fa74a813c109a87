package task;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import com.obravia.sketchpencil.utils.CustomImageView;

/**
 * Once the pipeline has drawn the sketch of the source into the view, makes that sketch the image
 * the blend modes mix with the source and the one "origin" shows again.
 */
public class SketchProcessor {
    private final SketchDialog dialog;
    private final CustomImageView view;
    private final Bitmap source;

    public SketchProcessor(SketchDialog dialog, CustomImageView view, Bitmap source) {
        this.dialog = dialog;
        this.view = view;
        this.source = source;
    }

    public void start(View root) {
        root.post(() -> {
            if (!dialog.isAdded() || !(view.getDrawable() instanceof BitmapDrawable)) {
                return;
            }
            Bitmap sketch = ((BitmapDrawable) view.getDrawable()).getBitmap();
            if (sketch != source) {
                dialog.originalBitmap = sketch;
                dialog.gpuFilter.setImage(sketch);
            }
        });
    }
}
