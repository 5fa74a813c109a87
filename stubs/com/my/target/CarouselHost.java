package com.my.target;

import android.view.View;

/**
 * Stand-in for the ad SDK's carousel host: the view that shows the cards.
 */
public interface CarouselHost {
    View getView();
}
