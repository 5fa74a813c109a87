package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Yandex Mobile Ads SDK (not served): the banner view, which stays empty here.
 */
public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }
}
