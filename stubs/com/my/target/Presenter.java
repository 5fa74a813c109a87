package com.my.target;

/**
 * Stand-in for the ad SDK's presenter type; its Listener is told about the banners it binds.
 */
public interface Presenter {
    interface Listener extends BannerPresenter.PresenterListener {
    }
}
