package com.my.target;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's fullscreen ad container: a frame.
 */
public class ContainerView extends FrameLayout {
    public ContainerView(Context context) {
        super(context);
    }
}
