package com.obravia.baseapp.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ads.reward.AppPrefs;

import ads.config.AdConfig;

/**
 * Dialog that keeps the navigation bar hidden while shown, by the same stored preference as
 * BaseActivity and BaseBottomSheetDialogFragmentNav.
 */
public class BaseDialogFragmentNav extends DialogFragment {

    public BaseDialogFragmentNav() {
    }

    /**
     * Shows contentLayoutId as its view (DialogFragment inflates it) and can't be cancelled.
     */
    public BaseDialogFragmentNav(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
        setCancelable(false);
    }

    public final void applyDialogWindowFlags() {
        boolean shouldHideNavigationBar = AppPrefs.getInstance().getBoolean(AdConfig.hideNavigationBarKey, AdConfig.hideNavigationBarEnabled);
        if (shouldHideNavigationBar && getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // The window is made unfocusable while the system UI flags change, then focusable again.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyDialogWindowFlags();
        // Reapplied on every focus gain, as the flags are lost when other windows close.
        view.getViewTreeObserver().addOnWindowFocusChangeListener(hasFocus -> {
            if (hasFocus) applyDialogWindowFlags();
        });
    }
}
