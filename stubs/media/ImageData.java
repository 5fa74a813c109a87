package media;

import android.graphics.Bitmap;

/**
 * Stand-in for the ad SDK's image (also named ad.media, ad.models and gf ImageData there): URL,
 * size and the bitmap once loaded.
 */
public final class ImageData {
    public final String url;
    public final int width;
    public final int height;
    public volatile Bitmap bitmap;

    public ImageData(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public static ImageData of(String url, int width, int height) {
        return new ImageData(url, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
