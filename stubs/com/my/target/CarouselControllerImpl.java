package com.my.target;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ad.engine.BannerAd2;

/**
 * Stand-in for the ad SDK's carousel controller: tells the action listener once about each card
 * that becomes visible.
 */
public final class CarouselControllerImpl implements CarouselController {
    public final CarouselRecyclerView recyclerView;
    public final List<BannerAd2> banners;
    public final ActionListener listener;
    public final Set<BannerAd2> shown = new HashSet<>();

    public CarouselControllerImpl(CarouselRecyclerView recyclerView, List<BannerAd2> banners, ActionListener listener) {
        this.recyclerView = recyclerView;
        this.banners = banners;
        this.listener = listener;
    }

    public static CarouselController create(CarouselRecyclerView recyclerView, List<BannerAd2> banners, ActionListener listener) {
        return new CarouselControllerImpl(recyclerView, banners, listener);
    }

    @Override
    public void onBind(BannerAd2 banner) {
    }

    @Override
    public void onVisibilityChanged(BannerAd2 banner, boolean visible, int position, int totalBanners) {
        if (visible && shown.add(banner)) {
            listener.onItemShown(banner);
        }
    }
}
