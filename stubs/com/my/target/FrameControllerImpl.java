package com.my.target;

import android.content.Context;

import ad.engine.FrameController;

/**
 * Stand-in for the ad SDK's frame controller; the first commit only creates it.
 */
public final class FrameControllerImpl implements FrameController {
    public FrameControllerImpl(Context context) {
    }
}
