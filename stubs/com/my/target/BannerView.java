package com.my.target;

import ad.engine.BannerAd2;

/**
 * Stand-in for the ad SDK's carousel item view type: it shows one banner and reports visibility.
 */
public interface BannerView {
    void setBanner(BannerAd2 banner);

    void setListener(BannerListener listener);

    interface BannerListener {
        void onChanged(boolean visible, int totalBanners);
    }
}
