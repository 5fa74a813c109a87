package input;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import filter.ImageFilter;

/**
 * Source of a render pipeline: hands its image to each filter linked to it.
 */
public abstract class ImageInput {
    private final List<ImageFilter> targets = new ArrayList<>();

    public abstract Bitmap getImage();

    public void addTarget(ImageFilter filter) {
        targets.add(filter);
    }

    public void removeTarget(ImageFilter filter) {
        targets.remove(filter);
    }

    public void render() {
        for (ImageFilter filter : new ArrayList<>(targets)) {
            filter.render(getImage());
        }
    }
}
