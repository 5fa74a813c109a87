package com.my.target;

import android.content.Context;
import android.view.View;

import ad.engine.InfoProvider;

/**
 * Stand-in for the ad SDK's content pager controller; the first commit only creates it.
 */
public final class ContentPagerController implements PagerController {
    public ContentPagerController(View mediaView, View companionView, ControllerProvider provider, View panelView,
                               InfoProvider infoProvider, Context context) {
    }
}
