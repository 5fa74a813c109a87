/*
 * Performs the actual show on the main thread after AppOpenAdManager.showAd posts it. A held AdMob
 * ad comes first, with Adjust revenue tracking and a FullScreenListener attached before it is
 * shown. Otherwise the MAX ad is shown if it is ready. With neither ad, the task closes the
 * welcome dialog and releases the stored dismiss callback so the caller is not left waiting.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdValue;

public class ShowAdTask implements Runnable {
    public final OpenApplication.AppOpenAdManager manager;
    public final Activity activity;

    public ShowAdTask(OpenApplication.AppOpenAdManager appOpenAdManager, Activity activity) {
        this.manager = appOpenAdManager;
        this.activity = activity;
    }

    /**
     * Converts micros to currency units; for example, 2,500 micros becomes 0.0025 in the ad's own
     * currency.
     */
    public static void trackAdmobRevenue(AdValue adValue) {
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
        adjustAdRevenue.setRevenue(adValue.getValueMicros() / 1000000d, adValue.getCurrencyCode());
        Adjust.trackAdRevenue(adjustAdRevenue);
    }

    @Override
    public void run() {
        if (OpenApplication.AppOpenAdManager.getAdmobAd(manager) != null) {
            // Marking the manager as showing before the show call makes a second showAd return
            // early while this show is still starting.
            OpenApplication.AppOpenAdManager.setShowing(manager, true);
            OpenApplication.AppOpenAdManager.getAdmobAd(manager).setOnPaidEventListener(adValue -> trackAdmobRevenue(adValue));
            OpenApplication.AppOpenAdManager.getAdmobAd(manager).setFullScreenContentCallback(new FullScreenListener(this));
            OpenApplication.AppOpenAdManager.getAdmobAd(manager).show(activity);
        } else if (OpenApplication.AppOpenAdManager.isMaxAdReadyFor(manager)) {
            // For MAX, isShowing is set later by the listener's onAdDisplayed rather than here.
            OpenApplication.AppOpenAdManager.getMaxAppOpenAd(manager).showAd();
        } else {
            if (OpenApplication.AppOpenAdManager.getWelcomeDialog(manager) != null) {
                OpenApplication.AppOpenAdManager.getWelcomeDialog(manager).dismiss();
            }
            if (OpenApplication.AppOpenAdManager.getCallback(manager) != null) {
                OpenApplication.AppOpenAdManager.getCallback(manager).onAdDismissed();
            }
        }
    }
}
