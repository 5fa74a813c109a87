/*
 * Shows a frameless, full-screen dialog built from layout_all_ads_house, with a back button that
 * dismisses it. onCreate sets the style, and onCreateView inflates the layout and wires the
 * button. onViewCreated applies the window flags and reapplies them each time the window regains
 * focus, unless windowFlagsEnabled was set to false beforehand.
 */
package com.dalrezo.richads.networking.houseads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.dalrezo.richads.R;

import app.util.AppConstants;

public class FragmentAllAdsHouse extends DialogFragment {

    /**
     * Read only in onViewCreated, so changing it later has no effect on the current view.
     */
    public Boolean windowFlagsEnabled = true;

    /**
     * Does nothing while the dialog or its window is unavailable; it clears dimming and makes the
     * background transparent so that only the layout shows.
     */
    public final void setupWindow() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.color_status_bar));
            // This branch replaces every system UI flag with light status-bar icons plus hidden
            // navigation; the other branch keeps the existing flags, clears only the light-icon
            // bit and adds the same immersive ones.
            if (AppConstants.isEnabled) {
                getDialog().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                );
            } else {
                View decorView = getDialog().getWindow().getDecorView();
                int flags = decorView.getSystemUiVisibility();
                //  Đổi icon status bar thành màu trắng
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(flags);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for the no-frame style and the
        // theme to take effect.
        int style = DialogFragment.STYLE_NO_FRAME;
        setStyle(style, R.style.CustomDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_all_ads_house, container, false);
        setupBackButton(root);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (windowFlagsEnabled) {
            // Thiết lập full-screen
            setupWindow();

            // Listen window focus to reapply flags
            view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    // isAdded guards setupWindow's requireContext, which throws once the fragment
                    // is detached, while this listener can still fire.
                    if (isAdded() && hasFocus) {
                        // Reapply flags khi window lấy lại focus
                        setupWindow();
                    }
                }
            });
        }
    }

    /**
     * Expects the inflated layout to contain btn_back.
     */
    public final void setupBackButton(View root) {

        root.findViewById(R.id.btn_back)
                .setOnClickListener(this::dismissDialog);
    }

    private void dismissDialog(View view) {
        dismiss();
    }
}
