package com.my.target;

import android.content.Context;

import ad.engine.Log2;
import ad.models.VideoData;

/**
 * Stand-in for an obfuscated ad SDK video preloader: a() takes the video, c() starts it. No ad
 * server is called on this host.
 */
public final class y1_2 {
    public final VideoData video;

    public y1_2(VideoData video) {
        this.video = video;
    }

    public static y1_2 a(VideoData video) {
        return new y1_2(video);
    }

    public void c(Context context) {
        Log2.debug("VideoLoader", "video not fetched");
    }
}
