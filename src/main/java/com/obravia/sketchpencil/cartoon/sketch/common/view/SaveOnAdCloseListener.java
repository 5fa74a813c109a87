/*
 * Holds a captured sketch bitmap and its dialog until an interstitial ad closes, then hands the
 * bitmap to the dialog's result listener and dismisses the dialog; showing the ad does nothing.
 */
package com.obravia.sketchpencil.cartoon.sketch.common.view;

import android.graphics.Bitmap;

import ads.reward.InterstitialAdManager;

public class SaveOnAdCloseListener implements InterstitialAdManager.AdCloseListener {
    public final Bitmap bitmap;
    public final SketchDialog sketchDialog;

    @Override
    public void onAdShowed() {

    }

    @Override
    public void onAdClosed() {
        SketchDialog.getResultListener(sketchDialog).onResult(bitmap);
        sketchDialog.dismiss();
    }

    public SaveOnAdCloseListener(SketchDialog sketchDialog1, Bitmap bitmap1) {
        sketchDialog = sketchDialog1;
        bitmap = bitmap1;
    }
}
