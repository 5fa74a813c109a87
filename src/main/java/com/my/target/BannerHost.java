/*
 * Defines a consumer that takes a banner model, exposes its View, and nests a state-change
 * listener.
 */
package com.my.target;

import android.view.View;

import ad.engine.AdBanner;
import ad.engine.BannerAd;

/**
 * Interface for banner model consumer
 */
public interface BannerHost {
    void setBanner(BannerAd banner);

    interface StateListener {
        void onStateChanged(AdBanner banner, int oldState);
    }

    View getView();
}
