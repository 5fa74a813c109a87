package adsloading;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import ads.config.AdConfig;
import housedata.AdsLoadCallback;
import housedata.HouseAdsData;

/**
 * Loads the house-ad list into HouseAdsData.items from AdConfig.houseAdsUrl (the app's assets
 * unless set otherwise). It reads off the main thread and reports on the main looper; the
 * callback may be null.
 */
public class AdsLoader {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * With reload false an already loaded list is kept and reported at once.
     */
    public static void load(Context context, boolean reload, AdsLoadCallback callback) {
        if (!reload && !HouseAdsData.items.isEmpty()) {
            if (callback != null) callback.onSuccess();
            return;
        }
        Context appContext = context.getApplicationContext();
        String url = AdConfig.houseAdsUrl;
        new Thread(() -> {
            List<JSONObject> loaded = read(appContext, url);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (loaded == null) {
                    if (callback != null) callback.onFailure();
                    return;
                }
                HouseAdsData.items.clear();
                HouseAdsData.items.addAll(loaded);
                if (callback != null) callback.onSuccess();
            });
        }).start();
    }

    public static void loadAds(Activity activity, boolean reload, AdsLoadCallback callback) {
        load(activity, reload, callback);
    }

    /**
     * Null when the source can't be read or isn't a JSON array of objects.
     */
    private static List<JSONObject> read(Context context, String url) {
        try (InputStream in = url.startsWith(ASSET_PREFIX)
                ? context.getAssets().open(url.substring(ASSET_PREFIX.length()))
                : new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            List<JSONObject> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) items.add(array.getJSONObject(i));
            return items;
        } catch (Exception e) {
            return null;
        }
    }
}
