package com.my.target;

import ad.engine.BannerAd2;

/**
 * Stand-in for the ad SDK's carousel item presenter type (BannerPresenterImpl is the first
 * commit's).
 */
public interface BannerPresenter {
    void bind(BannerView view, int position);

    void detach(BannerView view);

    interface PresenterListener {
        void onBind(BannerAd2 banner);

        void onVisibilityChanged(BannerAd2 banner, boolean visible, int position, int totalBanners);
    }
}
