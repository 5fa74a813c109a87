/*
 * Bottom sheet dialog fragment that hides the navigation bar of its own dialog window when the
 * stored preference enables it. The flags are applied once in onViewCreated and again each time
 * the view's window regains focus, through a listener that calls refreshWindowFlags.
 */
package com.obravia.baseapp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ads.reward.AppPrefs;

import ads.config.AdConfig;

public class BaseBottomSheetDialogFragmentNav extends BottomSheetDialogFragment {

    /**
     * Relies on getDialog() returning a dialog, which holds once the fragment has created it. That
     * is the case in onViewCreated and afterwards.
     */
    public final void applyDialogWindowFlags() {
        boolean shouldHideNavigationBar = AppPrefs.getInstance().getBoolean(AdConfig.hideNavigationBarKey, AdConfig.hideNavigationBarEnabled);
        if (shouldHideNavigationBar) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // Tạm thời bỏ focus cửa sổ để áp dụng cờ giao diện hệ thống
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Unlike BaseActivity.applyImmersiveUi, this sets no light-status-bar flag and no
            // status bar color. It also adds FLAG_LAYOUT_NO_LIMITS.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyDialogWindowFlags();
        // The focus listener is needed because the flags set above are applied again only when
        // focus returns to this window.
        view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    refreshWindowFlags(BaseBottomSheetDialogFragmentNav.this);
                }
            }
        });
    }

    /**
     * Static entry point that simply forwards to applyDialogWindowFlags on the given fragment.
     */
    public static void refreshWindowFlags(BaseBottomSheetDialogFragmentNav baseBottomSheetDialogFragmentNav) {
        baseBottomSheetDialogFragmentNav.applyDialogWindowFlags();
    }
}
