package com.my.target;

import ad.engine.AdEventListener;
import ad.engine.AdPresenter;

/**
 * Stand-in for the ad SDK's fullscreen presenter; the first commit only creates it.
 */
public final class AdPresenterImpl implements AdPresenter {
    public static AdPresenter create(AdEventListener listener, ContainerView container, BannersProvider provider,
                                     AdViewFactory factory, j2_2 component) {
        return new AdPresenterImpl();
    }

    public interface BannersProvider {
    }
}
