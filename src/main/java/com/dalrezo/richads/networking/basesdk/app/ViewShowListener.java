/*
 * Makes a view visible when its fade-in starts, so a view hidden in the layout appears together
 * with its alpha animation rather than before it; a null view is skipped.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.animation.Animator;
import android.view.View;

public class ViewShowListener extends ScreenWellcomeLoadingNoPermission.AnimatorAdapter {
    public final ScreenWellcomeLoadingNoPermission screen;
    public final View view;
    public ViewShowListener(ScreenWellcomeLoadingNoPermission screen, View view) {
        screen.super();
        this.screen = screen;
        this.view = view;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        if (this.view != null) {
            this.view.setVisibility(View.VISIBLE);
        }
    }
}
