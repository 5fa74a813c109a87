/*
 * Receives the full-screen events of the AdMob app-open ad for one ShowAdTask. It writes each
 * outcome back into that task's AppOpenAdManager through the manager's static accessors. When the
 * ad shows, it marks the manager as showing and stamps the show time that isShownRecently measures
 * against. When the ad is dismissed or fails to show, it clears the ad and the showing flag,
 * closes the welcome dialog, notifies the stored dismiss callback and starts the next load.
 */
package com.dalrezo.richads.networking.basesdk.app;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Date;

import ads.reward.InterstitialAdManager;

public class FullScreenListener extends FullScreenContentCallback {
    public final ShowAdTask showAdTask;

    public FullScreenListener(ShowAdTask showAdTask) {
        this.showAdTask = showAdTask;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The held ad is cleared before the reload at the end because loadAdmobAd returns early
        // while a fresh ad is still held, so a shown ad would otherwise block its own replacement.
        OpenApplication.AppOpenAdManager.setAdmobAd(showAdTask.manager, null);
        OpenApplication.AppOpenAdManager.setShowing(showAdTask.manager, false);
        OpenApplication.AppOpenAdManager.dismissWelcomeDialogFor(showAdTask.manager);
        InterstitialAdManager.recordShowTime();
        if (OpenApplication.AppOpenAdManager.getCallback(showAdTask.manager) != null) {
            OpenApplication.AppOpenAdManager.getCallback(showAdTask.manager).onAdDismissed();
        }
        OpenApplication.AppOpenAdManager.reloadAdmobAd(showAdTask.manager, showAdTask.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        OpenApplication.AppOpenAdManager.setAdmobAd(showAdTask.manager, null);
        OpenApplication.AppOpenAdManager.setShowing(showAdTask.manager, false);
        // Dismisses the dialog directly rather than through dismissWelcomeDialog, so the manager's
        // welcomeDialog field stays set after this path.
        if (OpenApplication.AppOpenAdManager.getWelcomeDialog(showAdTask.manager) != null) {
            OpenApplication.AppOpenAdManager.getWelcomeDialog(showAdTask.manager).dismiss();
        }
        if (OpenApplication.AppOpenAdManager.getCallback(showAdTask.manager) != null) {
            OpenApplication.AppOpenAdManager.getCallback(showAdTask.manager).onAdDismissed();
        }
        OpenApplication.AppOpenAdManager.reloadAdmobAd(showAdTask.manager, showAdTask.activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        OpenApplication.AppOpenAdManager.setShowing(showAdTask.manager, true);
        OpenApplication.AppOpenAdManager.setLastShownTimeFor(showAdTask.manager, new Date().getTime());
    }
}
