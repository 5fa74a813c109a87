/*
 * Passes interstitial callbacks back to the splash screen held by an AdCountDownTimer. Showing an
 * ad marks the screen's adShown, and closing it routes to onboarding, the main screen or the
 * delayed update-and-navigation path, based on the onboarding pref and the timer's showAd flag.
 */
package com.dalrezo.richads.networking.basesdk.app;

import ads.reward.InterstitialAdManager;

import ads.config.PrefsStore;

public class InterstitialAdListener implements InterstitialAdManager.AdCloseListener {
    public final AdCountDownTimer timer;

    public InterstitialAdListener(AdCountDownTimer countDownTimer) {
        this.timer = countDownTimer;
    }
    @Override
    public void onAdShowed() {
        // With adShown set, a later AdCountDownTimer.onFinish skips its ad branches.
        timer.screen.adShown = true;
    }
    @Override
    public void onAdClosed() {
        boolean isShowOnboarding =  PrefsStore.getBooleanPref("KEY_SHOW_ONBOARDING", false);
        if (!isShowOnboarding && !timer.screen.activity.isFinishing() && !timer.screen.activity.isDestroyed()){
            timer.screen.openOnboardingScreen();
        } else {
            if (timer.showAd){
                timer.screen.showSplashView();
                timer.screen.openMainScreen();
            } else {
                timer.screen.scheduleDelayedNavigation();
                timer.screen.hideAdsLayout();
            }
        }
    }
}
