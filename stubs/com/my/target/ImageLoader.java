package com.my.target;

import media.ImageData;

/**
 * Stand-in for the ad SDK's image loader: no ad server is called on this host, so load() shows
 * what the image holds (its bitmap, or its size as a placeholder) and nothing is left to cancel.
 */
public final class ImageLoader {
    public static void load(ImageData image, AspectImageView view) {
        view.setImageData(image);
    }

    public static void cancel(ImageData image, AspectImageView view) {
    }
}
