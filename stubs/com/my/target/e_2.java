package com.my.target;

import media.ImageData;

/**
 * Stand-in for an obfuscated ad SDK promo banner: e() is its image.
 */
public class e_2 {
    public ImageData image;

    public ImageData e() {
        return image;
    }
}
