package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IronSource mediation SDK (not served): nothing ever fills. An interstitial
 * load reports onAdLoadFailed and a rewarded video load onAdUnavailable, on the main looper;
 * nothing is ever ready, and the show calls do nothing.
 */
public class IronSource {
    public enum AD_UNIT {
        INTERSTITIAL, REWARDED_VIDEO
    }

    /**
     * Listeners are stored but never called here, while the real SDK reports each impression to
     * them.
     */
    private static final List<ImpressionDataListener> impressionDataListeners = new ArrayList<>();
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedVideoListener;

    /**
     * Does nothing here: the app key and ad units are ignored, while the real init starts the SDK
     * for the given units.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionDataListeners.add(listener);
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interstitialListener != null) interstitialListener.onAdLoadFailed(new IronSourceError(509, "No ads to show"));
        });
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
    }

    public static void loadRewardedVideo() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (rewardedVideoListener != null) rewardedVideoListener.onAdUnavailable();
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void showRewardedVideo() {
    }
}
