/*
 * Waits for a splash ad to become ready, polling once per interval. When an ad is ready, when
 * there is no network, or when the countdown ends, it decides whether the screen shows an app-open
 * ad, shows an interstitial, or goes straight to onboarding or the main screen. The network
 * priority and splash mode are read from AppPrefs once, when the timer is built, and stay fixed
 * for its life. An early exit from onTick calls onFinish itself and then cancel. The screen's
 * adShown flag, also written by InterstitialAdListener, decides which branch onFinish takes.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.os.CountDownTimer;

import com.ironsource.mediationsdk.IronSource;

import ads.reward.AppPrefs;
import ads.reward.InterstitialAdManager;

import ads.config.AdConfig;
import ads.config.AdConfig.AdShowMode;
import ads.config.AdConfig.AdNetwork;
import ads.config.PrefsStore;
import ads.config.RemoteConfigKeys;

import network.NetworkUtils;

public class AdCountDownTimer extends CountDownTimer {
    public final ScreenWellcomeLoadingNoPermission screen;
    /**
     * Compared with AdNetwork.NO_NET in onTick; when they match, the timer finishes on its first
     * tick without waiting for any ad.
     */
    public int noNetState =  AppPrefs.getInstance().getInt(RemoteConfigKeys.keyFlagPriority,AdConfig.defaultNetworkIndex);
    /**
     * Splash mode ordinal. onTick uses it to pick which readiness check ends the wait, and
     * onFinish uses it to choose between an interstitial and plain navigation.
     */
    public int adType =  AppPrefs.getInstance().getInt(RemoteConfigKeys.keyShowSplash, AdConfig.openAdsModeIndex);
    /**
     * Taken from the constructor's isNewAction. It only matters once an ad has been shown: true
     * opens the main screen directly, false hands off to scheduleDelayedNavigation.
     */
    public final boolean showAd;

    public AdCountDownTimer(ScreenWellcomeLoadingNoPermission screen,long millisInFuture, long countDownInterval, boolean isNewAction) {
        super(millisInFuture, countDownInterval);
        this.screen = screen;
        this.showAd = isNewAction;
    }

    /**
     * Serves as the app-open ad's completion callback and as the fallback when no ad is shown.
     * Onboarding opens only while its pref is false and the activity is alive; otherwise the
     * splash view is shown and the main screen opened.
     */
    private void navigateAfterTimeout() {
        boolean isShowOnboarding =  PrefsStore.getBooleanPref("KEY_SHOW_ONBOARDING", false);

        if (!isShowOnboarding && !screen.activity.isFinishing() && !screen.activity.isDestroyed()){
            screen.openOnboardingScreen();
        } else {
            screen.showSplashView();
            screen.openMainScreen();
        }
    }

    @Override
    public void onFinish() {
        // The loading overlay is hidden before any branch, so it never stays over an ad or the
        // next screen.
        screen.hideAdsLayout();
        if (!screen.adShown){
            // The app-open ad is used only when the interstitial manager says it cannot show any
            // ad. adShown is set so a later pass through onFinish skips ad branches.
            if(!InterstitialAdManager.getInstance().canShowAnyAd() && OpenApplication.isAdAvailable()) {
                ((OpenApplication) screen.getApplication()).showAdIfAvailable( screen.activity, () -> navigateAfterTimeout());
                screen.adShown = true;
            } else  if (adType !=  AdShowMode.SHOW_OPEN_ADS.ordinal()){
                InterstitialAdManager.showSplashAd(screen.activity, new InterstitialAdListener(this));
            } else {
                navigateAfterTimeout();
            }
        } else{
            // Same routing as InterstitialAdListener.onAdClosed, reached when an ad was already
            // shown before the countdown ended.
            boolean isShowOnboarding =  PrefsStore.getBooleanPref("KEY_SHOW_ONBOARDING", false);
            if (!isShowOnboarding && !screen.activity.isFinishing() && !screen.activity.isDestroyed()){
                screen.openOnboardingScreen();
            } else {
                if (showAd){
                    screen.showSplashView();
                    screen.openMainScreen();
                } else {
                    screen.scheduleDelayedNavigation();
                    screen.hideAdsLayout();
                }
            }
        }
    }
    @Override
    public void onTick(long i) {
        // No network or the NO_NET priority ends the wait at once instead of holding the user for
        // the full countdown.
        if(!NetworkUtils.isNetworkAvailable(screen.activity) || noNetState == AdNetwork.NO_NET.ordinal()) {
            this.onFinish();
            this.cancel();
        } else{
            // Each mode waits only for its own readiness check, so with SHOW_MAX_NET an available
            // app-open ad does not end the wait.
            if(adType ==  AdShowMode.SHOW_OPEN_ADS.ordinal()){
                if (OpenApplication.isAdAvailable()){
                    this.onFinish();
                    this.cancel();
                }
            } else if(adType ==  AdShowMode.SHOW_GAD_NET.ordinal()){
                if (InterstitialAdManager.isAnyAdReady()){
                    this.onFinish();
                    this.cancel();
                }
            } else if(adType ==  AdShowMode.SHOW_MAX_NET.ordinal()){
                if (InterstitialAdManager.isMaxReady()){
                    this.onFinish();
                    this.cancel();
                }
            }else if(adType ==  AdShowMode.SHOW_IRON_NET.ordinal()){
                if (IronSource.isInterstitialReady()){
                    this.onFinish();
                    this.cancel();
                }
            } else if (InterstitialAdManager.canShowAnyAd()) {
                this.onFinish();
                this.cancel();
            }
        }
    }
}
