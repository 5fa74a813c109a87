package gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack: its name and image paths. visible is set once the pack's images are on the
 * device; expanded marks a pack whose page is opened. The pack named "premium" holds the premium
 * stickers.
 */
public class ImageFolder {
    public static final String PREMIUM = "premium";

    public String name;
    public ArrayList<String> imagePaths;
    public boolean visible;
    public boolean expanded;

    public ImageFolder(String name, ArrayList<String> imagePaths, boolean visible, boolean expanded) {
        this.name = name;
        this.imagePaths = imagePaths;
        this.visible = visible;
        this.expanded = expanded;
    }

    public String getName() {
        return name;
    }

    public boolean isPremium() {
        return PREMIUM.equals(name);
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = new ArrayList<>(imagePaths);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
