package com.dalrezo.richads.networking.ads.singleads;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrezo.richads.R;

/**
 * Native ad card. A subclass inflates its own card layout in inflateAdLayout; the card's title,
 * body, call-to-action, media container and shimmer are bound once that has run.
 */
public class BaseNativeAdSigngle extends BaseAdLayout {

    public BaseNativeAdSigngle(Context context) {
        super(context);
        setupAdLayout();
    }

    public BaseNativeAdSigngle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAdLayout();
    }

    public BaseNativeAdSigngle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAdLayout();
    }

    private void setupAdLayout() {
        inflateAdLayout();
        titleView = findViewById(R.id.ad_title);
        bodyView = findViewById(R.id.ad_body);
        ctaButton = findViewById(R.id.ad_cta);
        container = findViewById(R.id.ad_media);
        shimmerLayout = findViewById(R.id.ad_shimmer);
        // The card shimmers until an ad is bound to it.
        showShimmer();
    }

    /**
     * The base card has no layout of its own.
     */
    public void inflateAdLayout() {
    }

    /**
     * Height of the media container in pixels: 200dp.
     */
    public int getHeightMedia() {
        return (int) (200 * getResources().getDisplayMetrics().density);
    }
}
