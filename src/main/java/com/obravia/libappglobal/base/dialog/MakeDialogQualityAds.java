/*
 * Offers three save choices. Normal quality calls onNormalQuality. The two high-quality buttons
 * both call onHighQuality, with true for the rewarded-interstitial button and false for the video
 * button. Each button first requests the dismiss and then calls the listener, if one is set.
 */
package com.obravia.libappglobal.base.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obravia.photoeditor.collage.R;

/**
 * Save quality: normal, or high quality after a rewarded ad (a rewarded interstitial, or a
 * rewarded video). Each choice closes the dialog.
 */
public class MakeDialogQualityAds extends DialogFragment {
    /**
     * A tag callers can use when adding this dialog to a fragment manager.
     */
    public static final String TAG = "MakeDialogQualityAds";

    public interface Listener {
        void onNormalQuality();

        /**
         * showRewardedInterstitial is true for btn_quality_high and false for
         * btn_quality_high_video.
         */
        void onHighQuality(boolean showRewardedInterstitial);
    }

    public Activity activity;
    public Listener listener;

    public MakeDialogQualityAds() {
    }

    /**
     * The listener comes separately through setListener. Until it is set, every button only closes
     * the dialog.
     */
    public MakeDialogQualityAds(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_quality_ads, container, false);
        view.findViewById(R.id.btn_quality_normal).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onNormalQuality();
        });
        view.findViewById(R.id.btn_quality_high).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onHighQuality(true);
        });
        view.findViewById(R.id.btn_quality_high_video).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onHighQuality(false);
        });
        return view;
    }
}
