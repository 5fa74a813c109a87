package com.my.target;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ad.engine.Log2;
import media.ImageData;

/**
 * Stand-in for an obfuscated ad SDK image preloader: c()/d() take the images, a() the format and
 * ad id, f() starts it. No ad server is called on this host, so the bitmaps stay as they are.
 */
public final class a1_2 {
    public final List<ImageData> images;
    public String format;
    public String id;

    public a1_2(List<ImageData> images) {
        this.images = images;
    }

    public static a1_2 c(ImageData image) {
        List<ImageData> images = new ArrayList<>();
        images.add(image);
        return new a1_2(images);
    }

    public static a1_2 d(List images) {
        return new a1_2(new ArrayList<ImageData>(images));
    }

    public a1_2 a(String format, String id) {
        this.format = format;
        this.id = id;
        return this;
    }

    public void f(Context context) {
        Log2.debug("ImageLoader", images.size() + " images not fetched for " + format + " " + id);
    }
}
