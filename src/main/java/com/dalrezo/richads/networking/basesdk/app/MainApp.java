/*
 * Application class that, in onCreate, sets the static instance, initializes both preference
 * stores and builds the ads component. The static getters read cached remote-config values with
 * fallbacks. initSdk looks up the public IP when no country is stored, then fetches remote config.
 * checkSetup marks setup done, starts analytics, applies a country-specific network priority and
 * can end the process on a remote flag. initAnalytics uses the static instance, so onCreate must
 * run first.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.obravia.App;

import java.util.ArrayList;
import java.util.List;

import ads.config.AdConfig;
import ads.config.AdsInitializer;
import ads.config.IpLocator;
import ads.config.PrefsStore;
import ads.config.RemoteConfigKeys;
import analytics.AnalyticsHelper;
import ads.reward.AppPrefs;

public class MainApp extends App {
    public static AdsInitializer component;
    public static MainApp instance;
    public static Bitmap launchBitmap;
    public String appKey = "";

    /**
     * Accepts the cached value only when it is non-empty and starts with "http". A stored value
     * without a scheme, or any exception, returns the default domain.
     */
    public static String getBaseUrl() {
        try {
            String cachedBaseUrl = AppPrefs.getInstance().getString(RemoteConfigKeys.keyDomainName, RemoteConfigKeys.defaultDomainUrl);
            if (!TextUtils.isEmpty(cachedBaseUrl) && cachedBaseUrl.startsWith("http")) {
                return cachedBaseUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RemoteConfigKeys.defaultDomainUrl;
    }

    public static String getConfigVersion() {
        try {
            // Defaults to 8, and a negative stored value also yields "8". E.g. -1 gives "8" and 12
            // gives "12".
            int cachedVersion = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyStoreId, 8);
            if (cachedVersion >= 0) {
                return String.valueOf(cachedVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(8);
    }

    /**
     * Forwards activity resume and pause to Adjust so its sessions follow the foreground. The
     * other callbacks are intentionally empty.
     */
    public static final class AdjustActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }

    public void checkSetup() {
        AppPrefs.getInstance().put(AppPrefs.keyInitialized, Boolean.TRUE);
        initAnalytics();
        String listValues = AppPrefs.getInstance().getString(RemoteConfigKeys.keyCountryMax, "");
        String currentCountry = PrefsStore.getCountryCode();
        // Returning early when either value is empty also skips the crash-flag check below.
        if (TextUtils.isEmpty(currentCountry) || TextUtils.isEmpty(listValues)) {
            return;
        }

        // Countries listed in the config get their own network priority.
        if (listValues.contains(currentCountry)) {
            int countryPriority = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyCountryPriority, AdConfig.AdNetwork.MAX_NET.ordinal());
            AppPrefs.getInstance().put(RemoteConfigKeys.keyFlagPriority, countryPriority);
        }
        boolean hasActivityError = AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyOpenAppCrash, RemoteConfigKeys.defaultOpenAppCrash);
        if (hasActivityError) {
            // A true remote flag ends the process right after setup.
            System.exit(0);
        }
    }

    public void initSdk(RemoteConfigManager.ConfigCallback callback) {
        try {
            String countryCode = PrefsStore.getCountryCode();
            if (TextUtils.isEmpty(countryCode)) {
                // Only reached when no country code is stored. Failures are caught so the config
                // fetch still runs.
                IpLocator.fetchPublicIp(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            RemoteConfigManager.init(this);
            RemoteConfigManager.getInstance().fetchConfig(callback);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void initAnalytics() {
        // Each tracker starts only when its key, stored or default, is non-empty.
        String tyroIdString = AppPrefs.getInstance().getString(RemoteConfigKeys.keyTyroId, AdConfig.defaultTyroId);
        if (!TextUtils.isEmpty(tyroIdString)) {
            List<String> myList = new ArrayList<>();
            myList.add(tyroIdString);
            AnalyticsHelper.initTracking(this, myList);
        }
        String adjustKey = AppPrefs.getInstance().getString(RemoteConfigKeys.keyAdjustId, AdConfig.defaultAdjustId);
        if (!TextUtils.isEmpty(adjustKey)) {
            AdjustConfig config = new AdjustConfig(instance, adjustKey, AdjustConfig.ENVIRONMENT_PRODUCTION);
            Adjust.onCreate(config);
            // Registered after Adjust.onCreate so resume and pause calls reach an initialized SDK.
            registerActivityLifecycleCallbacks(new AdjustActivityCallbacks());
        }

    }

    @Override
    public void onCreate() {
        try {
            // Set first so later steps and initAnalytics can use the static instance.
            instance = this;
            AppPrefs.init(this);
            PrefsStore.init(this);
            // A separate PrefsStore from the one in ads.config; both are initialized.
            app.util.PrefsStore.init(this);
            component = new AdsInitializer(this);
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception ex) {
            new StringBuilder().append("onCreate: ex = ").append(ex.getMessage());
            ex.printStackTrace();
        } finally {
            // In finally so the framework's onCreate runs even if any setup step throws.
            super.onCreate();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases analytics after the framework's own termination step.
        AnalyticsHelper.release();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public static AdsInitializer getComponent() {
        return component;
    }
}
