/*
 * Ad view that runs the parent's inflateAdLayout and then appends tip_ad_layout_new into itself.
 * It keeps the parent's media height.
 */
package com.dalrezo.richads.networking.ads.singleads;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrezo.richads.R;

public class TipAdViewSingle extends BaseNativeAdSigngle {

    public TipAdViewSingle(Context context) {
        super(context);
    }



    @Override
    public void inflateAdLayout() {
        super.inflateAdLayout();
        inflate(context, R.layout.tip_ad_layout_new, this);
    }


    public TipAdViewSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipAdViewSingle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getHeightMedia() {
        return super.getHeightMedia();
    }
}
