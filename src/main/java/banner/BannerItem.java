package banner;

import java.io.Serializable;

/**
 * One banner page: an image and its title. It travels in the page fragment's arguments.
 */
public class BannerItem implements Serializable {
    private final int imageRes;
    private final String title;

    public BannerItem(int imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }
}
