package com.my.target;

import android.content.Context;
import android.view.View;

import ad.engine.InfoProvider;

/**
 * Stand-in for the ad SDK's card carousel pager controller; the first commit only creates it.
 */
public final class CarouselPagerController implements PagerController {
    public CarouselPagerController(boolean viewabilityAllowed, View mediaView, View companionView,
                                   ControllerProvider provider, View panelView, InfoProvider infoProvider,
                                   Context context) {
    }
}
