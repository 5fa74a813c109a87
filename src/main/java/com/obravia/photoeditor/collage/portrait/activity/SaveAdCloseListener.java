/*
 * Lets an interstitial shown on save finish the dialog: when the ad closes, it calls
 * finishWithScreenshot on the given dialog.
 */
package com.obravia.photoeditor.collage.portrait.activity;

import ads.reward.InterstitialAdManager;

public class SaveAdCloseListener implements InterstitialAdManager.AdCloseListener {
    private final PortraitDialog dialog;

    public SaveAdCloseListener(PortraitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdClosed() {
        dialog.finishWithScreenshot();
    }
}
