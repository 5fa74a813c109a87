package com.dalrezo.richads.networking.basesdk.app;

import android.animation.Animator;

/**
 * When the intro fade ends, the splash goes on to the update check and navigation.
 */
public class IntroAnimationListener extends ScreenWellcomeLoadingNoPermission.AnimatorAdapter {
    public final ScreenWellcomeLoadingNoPermission screen;

    public IntroAnimationListener(ScreenWellcomeLoadingNoPermission screen) {
        // Required because AnimatorAdapter is an inner class of the screen.
        screen.super();
        this.screen = screen;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        screen.checkAndShow();
    }
}
