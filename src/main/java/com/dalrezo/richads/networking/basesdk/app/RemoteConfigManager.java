/*
 * Pulls a JSON settings blob from Firebase Remote Config and copies its entries into AppPrefs,
 * then rewrites the static URLs in AdConfig and refreshes a set of cached feature lists. A single
 * instance is built through init. Its constructor initializes FirebaseApp and sets a one-hour
 * minimum fetch interval before anything reads the remote config. fetchConfig fetches and
 * activates values, runs fetchData on success and hands the config to the caller's callback either
 * way. fetchData replaces AppPrefs with the remote entries but keeps the last-update time and the
 * cached list bodies, and at most once a minute it calls updateConfig, whose callbacks write fresh
 * bodies back under those same cache keys.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import e0.e_2;

import i0.f_2;

import i0.g_2;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.reward.AppPrefs;

import adconfig.AdCacheKeys;

import ads.config.AdConfig;

import ads.config.RemoteConfigKeys;

public class RemoteConfigManager {

    /**
     * Holds the one shared manager; it stays null until init runs, so getInstance returns null
     * before that.
     */
    public static RemoteConfigManager instance;
    public FirebaseRemoteConfig remoteConfig;
    public Context context;
    public SharedPreferences prefs;


    /**
     * FirebaseApp is initialized first because setupRemoteConfig calls
     * FirebaseRemoteConfig.getInstance, which needs the default app to exist.
     */
    public RemoteConfigManager(Context context) {
        this.context = context;
        FirebaseApp.initializeApp(context);

        prefs = context.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        setupRemoteConfig();
    }

    /**
     * Only the first call creates the manager; later calls do nothing, even with a different
     * Context, and the first Context stays in use.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new RemoteConfigManager(context);
        }
    }

    public static RemoteConfigManager getInstance() {
        return instance;
    }
    public Long lastFetchTime=0L;
    /**
     * Binds to the default FirebaseRemoteConfig and applies the fetch-interval settings; the task
     * returned by setConfigSettingsAsync is not awaited.
     */
    public final void setupRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600) // 1 giờ
                .build();

        remoteConfig.setConfigSettingsAsync(configSettings);
    }

    /**
     * On success fetchData runs inside the completion listener before the callback, so a caller
     * that reads AppPrefs in onConfigReady sees the copied values; callback may be null.
     */
    public void fetchConfig(ConfigCallback callback) {
        try {
            remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    try {
                        if (task.isSuccessful()) {
                            fetchData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The callback sits in finally, so it fires even when the task failed or
                        // fetchData threw, and callers can go on with whatever values are active.
                        if (callback != null) {
                            callback.onConfigReady(remoteConfig);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Handles a throw while starting the fetch; the callback is invoked directly here so
            // the caller still hears back.
            e.printStackTrace();
            if (callback != null) {
                callback.onConfigReady(remoteConfig);
            }
        }
    }

    /**
     * Every step sits in one try, so any exception, such as a JSON parse failure, skips the rest
     * and leaves AppPrefs as it was at that point.
     */
    public final void fetchData() {
        try {
            String adsData = null;
            // The app-specific key is "a" plus the part of google_app_id after the first "d:"; if
            // "d:" is absent, indexOf gives -1 and the substring starts at index 1.
            String appID = getContext().getString(RemoteConfigKeys.getStringResourceId(getContext(), "google_app_id"));
            String appSuffix = appID.substring(appID.indexOf("d:") + 2);
            if (!TextUtils.isEmpty(appSuffix)) {
                adsData = remoteConfig.getString("a" + appSuffix);
            }

            // Falls back to the shared app_ad_style key when the app-specific key is skipped or
            // has no value.
            if (TextUtils.isEmpty(adsData)) {
                String key = "app_ad_style";
                adsData = remoteConfig.getString(key);
            }
            // A value equal to the key name itself counts as no data, so AppPrefs is left
            // untouched in that case.
            if (!TextUtils.isEmpty(adsData) && !adsData.equals("app_ad_style")) {
                // Parsing happens before clear, so malformed JSON throws here and the existing
                // preferences survive.
                JSONObject jsonObject = new JSONObject(adsData);
                Iterator<String> keys = jsonObject.keys();
                // The throttle timestamp and the cached bodies listed next are read out before
                // clear and written back after it, so a new config neither wipes the downloaded
                // lists nor resets the one-minute limit.
                Long keptLastTime = AppPrefs.getInstance().getLong(RemoteConfigKeys.keyConfigLastTimeGetConfig, 0L);
                String[] cacheKeys = {AdCacheKeys.keyClothes, AdCacheKeys.keyHair, AdCacheKeys.keyBlockedKeyword, AdCacheKeys.keyExtend, AdCacheKeys.keyMagicEditor, AdCacheKeys.keySuggestTag, AdCacheKeys.keyTextToImage, AdCacheKeys.keyImageToImageSuggest, AdCacheKeys.keySwapFace, AdCacheKeys.keyAiAvatar, AdCacheKeys.keyPortraitHome, AdCacheKeys.keyPortraitStyle, AdCacheKeys.keyImageToImage, AdCacheKeys.keyTimeTunnel};
                String[] cacheBodies = new String[cacheKeys.length];
                for (int i = 0; i < cacheKeys.length; i++) {
                    // A missing key comes back as null and is skipped on restore, so clear does
                    // not turn it into a stored value.
                    cacheBodies[i] = AppPrefs.getInstance().getString(cacheKeys[i], null);
                }
                AppPrefs.getInstance().clear();
                AppPrefs.getInstance().putLong(RemoteConfigKeys.keyConfigLastTimeGetConfig, keptLastTime);
                for (int i = 0; i < cacheKeys.length; i++) {
                    if (cacheBodies[i] != null) {
                        AppPrefs.getInstance().putString(cacheKeys[i], cacheBodies[i]);
                    }
                }
                // Each top-level JSON entry is stored under its own name; a remote key that
                // matches a cache key or the timestamp key overwrites the value just restored.
                while (keys.hasNext()) {
                    String key = keys.next();
                    AppPrefs.getInstance().put(key, jsonObject.get(key));
                }
            }
            // This check runs even when no JSON was applied. Example: a stored time of 1,000,000
            // ms and a current time of 1,050,000 ms give 50,000, not over 60,000, so updateConfig
            // is skipped; at 1,070,000 ms it runs and the stamp becomes 1,070,000.
            Long timeCurrrent = System.currentTimeMillis();
            Long lastTimeGetConfig = AppPrefs.getInstance().getLong(RemoteConfigKeys.keyConfigLastTimeGetConfig, 0L);
            long differ = timeCurrrent - lastTimeGetConfig;
            if (differ > 60 * 1000) {//1 minis
                AppPrefs.getInstance().putLong(RemoteConfigKeys.keyConfigLastTimeGetConfig, timeCurrrent);
                updateConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads AdConfig's static fields from AppPrefs, then chains one call per URL, and each success
     * writes its result under the cache key that fetchData preserves.
     */
    public final void updateConfig() {
        // Defaults to true when the remote config never supplied the flag.
        RemoteConfigKeys.showAiFeatureDefault = AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyShowAiFeature, Boolean.TRUE);


        // These fall back to the field's current value, so an absent key keeps whatever AdConfig
        // already held.
        AdConfig.dalrezoDomain = AppPrefs.getInstance().getString(RemoteConfigKeys.keyServiceDomain, AdConfig.dalrezoDomain);
        // dataBaseUrl is assigned first because the URLs that follow are built by prefixing it to
        // a stored or default path; for example, base "B/" and path "p.json" give "B/p.json".
        AdConfig.dataBaseUrl = AppPrefs.getInstance().getString(RemoteConfigKeys.keyDataBaseUrl, AdConfig.dataBaseUrl);
        AdConfig.animePreviewImageBaseUrl = AppPrefs.getInstance().getString(RemoteConfigKeys.keyAnimePreviewImageBaseUrl, AdConfig.animePreviewImageBaseUrl);
        AdConfig.animeEffectListUrl = AdConfig.dataBaseUrl + AppPrefs.getInstance().getString(RemoteConfigKeys.keyAnimeEffectListUrl, AdConfig.defaultAnimeEffectListUrl);
        AdConfig.textToImageSuggestUrl = AdConfig.dataBaseUrl + AppPrefs.getInstance().getString(RemoteConfigKeys.keyTextToImageSuggestUrl, AdConfig.defaultTextToImageSuggestUrl);
        AdConfig.textToImageSuggestTagUrl = AdConfig.dataBaseUrl + AppPrefs.getInstance().getString(RemoteConfigKeys.keyTextToImageSuggestTagUrl, AdConfig.defaultTextToImageSuggestTagUrl);
        AdConfig.imageToImageSuggestUrl = AdConfig.dataBaseUrl + AppPrefs.getInstance().getString(RemoteConfigKeys.keyImageToImageSuggestUrl, AdConfig.defaultImageToImageSuggestUrl);
        AdConfig.imageToImageBlockedKeywordsUrl = AdConfig.dataBaseUrl + AppPrefs.getInstance().getString(RemoteConfigKeys.keyImageToImageBlockedKeywordsUrl, AdConfig.defaultImageToImageBlockedKeywordsUrl);
        AdConfig.magicEditorConfigUrl = AdConfig.dataBaseUrl + AppPrefs.getInstance().getString(RemoteConfigKeys.keyMagicEditorConfigUrl, AdConfig.defaultMagicEditorConfigUrl);
        AdConfig.changeHairListUrl = AdConfig.dataBaseUrl + AppPrefs.getInstance().getString(RemoteConfigKeys.keyChangeHairListUrl, AdConfig.defaultChangeHairListUrl);
        AdConfig.changeClothesListUrl = AdConfig.dataBaseUrl + AppPrefs.getInstance().getString(RemoteConfigKeys.keyChangeClothesListUrl, AdConfig.defaultChangeClothesListUrl);
        AdConfig.extendConfigUrl = AdConfig.dataBaseUrl + AppPrefs.getInstance().getString(RemoteConfigKeys.keyExtendConfigUrl, AdConfig.defaultExtendConfigUrl);
        AdConfig.swapFaceConfigUrl = AdConfig.dataBaseUrl + AppPrefs.getInstance().getString(RemoteConfigKeys.keySwapeFaceConfigUrl, AdConfig.defaultSwapFaceConfigUrl);
        // Unlike the lines above, these three are read whole, without the dataBaseUrl prefix.
        AdConfig.portraitHomeConfigUrl = AppPrefs.getInstance().getString(RemoteConfigKeys.keyPortraitHomeConfigUrl, AdConfig.portraitHomeConfigUrl);
        AdConfig.portraitStyleConfigUrl = AppPrefs.getInstance().getString(RemoteConfigKeys.keyPortraitStyleConfigUrl, AdConfig.portraitStyleConfigUrl);
        AdConfig.timeTunnelConfigUrl = AppPrefs.getInstance().getString(RemoteConfigKeys.keyTimeTunnelConfigUrl, AdConfig.defaultTimeTunnelConfigUrl);

        // Receives the Context before any of the chained calls below.
        c0.a_2.b(getContext());


        // Chains ending in s take a g_2 whose b receives a JSONObject, and each b stores its text
        // form; the override that takes the error argument is empty, so in that case nothing is
        // written and the earlier cached body remains.
        c0.a_2.a(AdConfig.changeClothesListUrl).v(e_2.HIGH).p().s(new g_2() {
                            @Override
                            public void b(JSONObject response) {
                                AppPrefs.getInstance().putString(AdCacheKeys.keyClothes, response.toString());

                            }

            @Override
            public void a(g0.a_2 error) {
            }
        });


        c0.a_2.a(AdConfig.changeHairListUrl).v(e_2.HIGH).p().s(new g_2() {

                                 @Override
                                 public void b(JSONObject response) {
                                     AppPrefs.getInstance().putString(AdCacheKeys.keyHair, response.toString());
                                 }

            @Override
            public void a(g0.a_2 error) {
            }
        });

        // This handler and the other f_2 handlers receive a JSONArray rather than a JSONObject and
        // store its text the same way.
        c0.a_2.a(AdConfig.imageToImageBlockedKeywordsUrl).v(e_2.HIGH).p().r(new f_2() {
            @Override
            public void a(g0.a_2 error) {
            }

            @Override
            public void b(JSONArray response) {
                AppPrefs.getInstance().putString(AdCacheKeys.keyBlockedKeyword, response.toString());
            }
        });


        c0.a_2.a(AdConfig.extendConfigUrl).v(e_2.HIGH).p().s(new g_2() {
            @Override
            public void b(JSONObject response) {
                AppPrefs.getInstance().putString(AdCacheKeys.keyExtend, response.toString());
            }

            @Override
            public void a(g0.a_2 error) {
            }
        });

        c0.a_2.a(AdConfig.magicEditorConfigUrl).v(e_2.HIGH).p().s(new g_2() {
            @Override
            public void a(g0.a_2 error) {
            }

            @Override
            public void b(JSONObject response) {
                AppPrefs.getInstance().putString(AdCacheKeys.keyMagicEditor, response.toString());
            }
        });

        c0.a_2.a(AdConfig.textToImageSuggestTagUrl).v(e_2.HIGH).p().r(new f_2() {
            @Override
            public void a(g0.a_2 error) {
            }

            @Override
            public void b(JSONArray response) {
                AppPrefs.getInstance().putString(AdCacheKeys.keySuggestTag, response.toString());
            }
        });

        c0.a_2.a(AdConfig.textToImageSuggestUrl).v(e_2.HIGH).p().r(new f_2() {
            @Override
            public void a(g0.a_2 error) {
            }

            @Override
            public void b(JSONArray response) {
                AppPrefs.getInstance().putString(AdCacheKeys.keyTextToImage, response.toString());
            }
        });

        c0.a_2.a(AdConfig.imageToImageSuggestUrl).v(e_2.HIGH).p().r(new f_2() {
            @Override
            public void a(g0.a_2 error) {
            }

            @Override
            public void b(JSONArray response) {
                AppPrefs.getInstance().putString(AdCacheKeys.keyImageToImageSuggest, response.toString());


            }
        });

        c0.a_2.a(AdConfig.swapFaceConfigUrl).v(e_2.HIGH).p().s(new g_2() {
            @Override
            public void a(g0.a_2 error) {
            }

            @Override
            public void b(JSONObject response) {
                AppPrefs.getInstance().putString(AdCacheKeys.keySwapFace, response.toString());

            }
        });

        c0.a_2.a(AdConfig.animeEffectListUrl).v(e_2.HIGH).p().s(new g_2() {
            @Override
            public void b(JSONObject response) {
                AppPrefs.getInstance().putString(AdCacheKeys.keyAiAvatar, response.toString());

            }

            @Override
            public void a(g0.a_2 error) {
            }
        });


        c0.a_2.a(AdConfig.portraitHomeConfigUrl).v(e_2.HIGH).p().s(new g_2() {
            @Override
            public void a(g0.a_2 error) {
            }

            @Override
            public void b(JSONObject response) {
                AppPrefs.getInstance().putString(AdCacheKeys.keyPortraitHome, response.toString());
            }
        });

        c0.a_2.a(AdConfig.portraitStyleConfigUrl).v(e_2.HIGH).p().r(new f_2() {
            @Override
            public void a(g0.a_2 error) {
            }

            @Override
            public void b(JSONArray response) {
                AppPrefs.getInstance().putString(AdCacheKeys.keyPortraitStyle, response.toString());
            }
        });

        // AdConfig.imageToImageUrl is not assigned in this method, so it keeps the value AdConfig
        // last gave it.
        c0.a_2.a(AdConfig.imageToImageUrl).v(e_2.HIGH).p().r(new f_2() {
            @Override
            public void a(g0.a_2 error) {
            }

            @Override
            public void b(JSONArray response) {
                AppPrefs.getInstance().putString(AdCacheKeys.keyImageToImage, response.toString());
            }
        });
        c0.a_2.a(AdConfig.timeTunnelConfigUrl).v(e_2.HIGH).p().r(new f_2() {
            @Override
            public void a(g0.a_2 error) {
            }

            @Override
            public void b(JSONArray response) {
                AppPrefs.getInstance().putString(AdCacheKeys.keyTimeTunnel, response.toString());

            }
        });


    }

    public Context getContext() {
        return context;
    }

    /**
     * Called after every fetchConfig attempt with the shared FirebaseRemoteConfig, whether or not
     * new values were fetched.
     */
    public interface ConfigCallback {
        void onConfigReady(FirebaseRemoteConfig remoteConfig);
    }
}
