// Stand-in for the ad library's banner ad view (not served): ads never fill here, so it is an empty frame.
package com.dalrezo.richads.networking.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FlexibleBanner extends FrameLayout {
    public FlexibleBanner(Context context) {
        super(context);
    }

    public FlexibleBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resumeBanner() {
    }

    public void destroyAds() {
    }
}
