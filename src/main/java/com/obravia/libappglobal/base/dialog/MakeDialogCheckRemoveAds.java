/*
 * Offers a choice between two kinds of ads, or cancelling. Both ad buttons go through choose,
 * which closes the dialog and then passes the listener a boolean naming the button that was
 * pressed. Cancel only closes, and the listener is not called.
 */
package com.obravia.libappglobal.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obravia.photoeditor.collage.R;

/**
 * Gate before saving a locked item: the user picks a rewarded ad (true) or a video ad (false), the
 * listener gets the choice and the dialog closes. Cancel only closes.
 */
public class MakeDialogCheckRemoveAds extends DialogFragment {

    public interface RemoveAdsChoiceListener {
        /**
         * The rewarded button passes true and the video button passes false.
         */
        void onRemoveAdsChoice(boolean watchAdinsteadOfPro);
    }

    public FragmentActivity activity;
    public RemoveAdsChoiceListener listener;

    public MakeDialogCheckRemoveAds() {
    }

    public MakeDialogCheckRemoveAds(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Without this call, the ad buttons only close the dialog.
     */
    public void setRemoveAdsChoiceListener(RemoveAdsChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_check_remove_ads, container, false);
        view.findViewById(R.id.btn_watch_rewarded).setOnClickListener(v -> choose(true));
        view.findViewById(R.id.btn_watch_video).setOnClickListener(v -> choose(false));
        // Cancel gives the listener no callback, so the caller cannot tell cancelling apart from a
        // dismiss by other means.
        view.findViewById(R.id.btn_cancel_remove_ads).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    /**
     * Both ad buttons share this path, so they close and report the same way and differ only in
     * the flag.
     */
    private void choose(boolean watchAdinsteadOfPro) {
        // The dismiss comes before the callback.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onRemoveAdsChoice(watchAdinsteadOfPro);
        }
    }
}
