package models;

/**
 * One portrait frame: the content path of its image.
 */
public class SpiralItem {
    private final String imagePath;

    public SpiralItem(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
