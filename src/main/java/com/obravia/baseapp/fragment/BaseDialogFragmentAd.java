package com.obravia.baseapp.fragment;

import androidx.fragment.app.DialogFragment;

import ads.reward.InterstitialAdManager;

/**
 * Base of the full-screen tool dialogs: closing goes through an interstitial first.
 */
public class BaseDialogFragmentAd extends DialogFragment {

    /**
     * Shows an interstitial (the ad manager closes at once for premium users or when no ad is
     * ready), then dismisses the dialog if it is still attached.
     */
    public void dismissWithAd() {
        InterstitialAdManager.showWithLoading(requireActivity(), new InterstitialAdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onAdShowed() {
            }
        });
    }
}
