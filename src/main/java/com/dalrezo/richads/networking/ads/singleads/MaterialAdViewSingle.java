/*
 * Concrete ad view that runs the parent's inflateAdLayout first and then appends
 * exit_ad_layout_new into itself. It keeps the parent's media height unchanged.
 */
package com.dalrezo.richads.networking.ads.singleads;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrezo.richads.R;

public class MaterialAdViewSingle extends BaseNativeAdSigngle {
    public MaterialAdViewSingle(Context context) {
        super(context);
    }

    public MaterialAdViewSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAdViewSingle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateAdLayout() {
        super.inflateAdLayout();
        // Inflates with this as the root, so the views are attached after whatever the parent step
        // added.
        inflate(context, R.layout.exit_ad_layout_new, this);
    }

    @Override
    public int getHeightMedia() {
        return super.getHeightMedia();
    }
}
