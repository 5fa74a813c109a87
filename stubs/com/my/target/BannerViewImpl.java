package com.my.target;

import android.content.Context;
import android.widget.FrameLayout;

import ad.engine.AdSession;
import ad.engine.BannerAd2;
import ad.engine.InfoProvider;

/**
 * Stand-in for the ad SDK's carousel item view: holds its banner and listener.
 */
public class BannerViewImpl extends FrameLayout implements BannerView {
    public BannerAd2 banner;
    public BannerListener listener;

    public BannerViewImpl(Context context, AdSession session, InfoProvider infoProvider) {
        super(context);
    }

    @Override
    public void setBanner(BannerAd2 banner) {
        this.banner = banner;
    }

    @Override
    public void setListener(BannerListener listener) {
        this.listener = listener;
    }
}
