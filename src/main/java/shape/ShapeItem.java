package shape;

import java.io.Serializable;

/**
 * A photo to show inside a shape: the photo's path and the shape's drawable.
 */
public class ShapeItem implements Serializable {
    public final String imagePath;
    public final int shapeRes;

    public ShapeItem(String imagePath, int shapeRes) {
        this.imagePath = imagePath;
        this.shapeRes = shapeRes;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getShapeRes() {
        return shapeRes;
    }
}
