// Stand-in for the ad library's mini banner ad view (not served): ads never fill here, so it is an empty frame.
package com.dalrezo.richads.networking.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FlexibleMiniBanner extends FrameLayout {
    public FlexibleMiniBanner(Context context) {
        super(context);
    }

    public FlexibleMiniBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resumeMiniBanner() {
    }

    public void destroyAds() {
    }
}
