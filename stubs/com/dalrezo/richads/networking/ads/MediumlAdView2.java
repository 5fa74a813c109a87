// Stand-in for the ad library's medium native ad view (not served): ads never fill here, so it is an empty frame.
package com.dalrezo.richads.networking.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediumlAdView2 extends FrameLayout {
    public MediumlAdView2(Context context) {
        super(context);
    }

    public MediumlAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resumeAd() {
    }

    public void destroyAds() {
    }
}
