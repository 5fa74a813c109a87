/*
 * Bridges the interstitial ad and the crop dialog: closing the ad starts the given fragment's
 * CropTask, and the ad being shown triggers nothing.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.crop;

import ads.reward.InterstitialAdManager;

public class CropAdCloseListener implements InterstitialAdManager.AdCloseListener {
    private final CropDialogFragment fragment;

    public CropAdCloseListener(CropDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        fragment.new CropTask().execute();
    }

    @Override
    public void onAdShowed() {

    }

}
