/*
 * Ad view that chooses its layout from position: the top variant for TOP, otherwise the bottom
 * variant. It inflates before calling the parent, so the parent step runs after these views exist,
 * and it reports a media height 20 below the parent's value.
 */
package com.dalrezo.richads.networking.ads.singleads;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrezo.richads.R;

public class MediumAdViewSingle extends BaseNativeAdSigngle {

    public MediumAdViewSingle(Context context) {
        super(context);
    }



    @Override
    public void inflateAdLayout() {
        // position defaults to BOTTOM, so the bottom layout is used unless position was changed
        // before this call.
        if (position == AdPosition.TOP.ordinal()) {
            inflate(context, R.layout.medium_ad_layout_new, this);
        } else {
            inflate(context, R.layout.medium_ad_layout_bottom, this);
        }
        super.inflateAdLayout();

    }

    public MediumAdViewSingle(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MediumAdViewSingle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getHeightMedia() {
        // E.g. a parent value of 200 becomes 180, in the parent's units.
        return super.getHeightMedia() - 20;
    }
}
