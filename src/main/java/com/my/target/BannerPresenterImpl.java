/*
 * Connects one banner model to a BannerView: bind hands the model to the view and registers this
 * presenter as the view's listener, and visibility changes from the view go to the callback with
 * the position saved at bind time.
 */
package com.my.target;

import ad.engine.BannerAd2;

/**
 * Implementation of BannerPresenter, binds a banner model to a BannerView.
 */
public class BannerPresenterImpl implements BannerPresenter, BannerView.BannerListener {

    public final BannerPresenter.PresenterListener callback;
    public final BannerAd2 model;
    public int position;

    public BannerPresenterImpl(BannerAd2 model, BannerPresenter.PresenterListener callback) {
        this.model = model;
        this.callback = callback;
    }

    public static BannerPresenter create(BannerAd2 model, PresenterListener callback) {
        return new BannerPresenterImpl(model, callback);
    }

    @Override
    public void bind(BannerView banner, int bannerPos) {
        // Kept for onChanged, which reports this position; it stays 0 until bind runs.
        this.position = bannerPos;
        callback.onBind(model);
        banner.setBanner(model);
        banner.setListener(this);
    }

    @Override
    public void detach(BannerView banner) {
        banner.setBanner(null);
        banner.setListener(null);

    }

    @Override
    public void onChanged(boolean visible, int totalBanners) {
        callback.onVisibilityChanged(model, visible, position, totalBanners);
    }
}
