package app.collage.gallery;

/**
 * One album (name, folder path, cover image path) or one image (its file name, folder path and
 * image path).
 */
public class GalleryItem {
    public String name;
    public String path;
    public String imagePath;

    public GalleryItem(String name, String path, String imagePath) {
        this.name = name;
        this.path = path;
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getImagePath() {
        return imagePath;
    }
}
