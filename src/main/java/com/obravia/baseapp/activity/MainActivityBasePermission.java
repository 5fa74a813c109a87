/*
 * Activity base, a variant of MainActivityBase, that restores and saves again the stored language,
 * sets the content view, and then starts billing, remote config and the startup helpers. A
 * permission result for request code 3000 leads to a notification permission request, skipped if
 * that permission is already held. It also logs an allow or deny analytics event based on the
 * first result, and a denial also calls RemoteConfig.onPermissionDenied. Billing setup matches
 * MainActivityBase and queries purchase history for the same five product ids once the connection
 * reports OK.
 */
package com.obravia.baseapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import app.util.BillingUtils;
import app.util.LocaleHelper;

import startup.StartupHelper;

import remote.RemoteConfig;

public class MainActivityBasePermission extends BaseActivity {
    public BillingClient billingClient;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Unlike MainActivityBase, the locale is applied here, through initAppState, after
        // super.onCreate has already run.
        super.onCreate(savedInstanceState);
        initAppState();
        setContentView(getLayoutId());
        onContentReady();
        setupBillingClient();
        // RemoteConfig starts after billing setup and after activity has been set by
        // BaseActivity.onCreate.
        RemoteConfig.init(activity);
        StartupHelper.init(this);
    }

    @Override
    public void onDestroy() {
        destroyAds();
        super.onDestroy();
    }

    public boolean permissionRequested = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3000) {
            // The notification request is issued before the analytics event, so it happens even if
            // logging throws.
            requestNotificationPermission();
            // An empty result array, as happens when the request is interrupted, counts as a
            // denial and logs the deny event.
            if (grantResults != null && grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Firebase analytics cho người dùng accept
                try {
                    FirebaseAnalytics.getInstance(this).logEvent("USER_ALLOW_PERMISSION2", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Firebase analytics cho việc người dùng cancel
                try {
                    FirebaseAnalytics.getInstance(this).logEvent("USER_DENY_PERMISSION2", null);
                    // Sits in the same try as the deny event, so if logEvent throws, RemoteConfig
                    // is not told about the denial.
                    RemoteConfig.onPermissionDenied(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setupBillingClient() {
        List<String> productIds = new ArrayList<>();
        productIds.add("moon.bratavel8.iab.subs_7day");
        productIds.add("moon.bratavel8.iab.subs_1month");
        productIds.add("moon.bratavel8.iab.subs_1year");
        productIds.add("moon.bratavel8.iab.product.remove_ads");
        productIds.add("moon.bratavel8.iab.product.forever");
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                    }
                })
                .build();
        // Connection is asynchronous. The history query runs only on an OK response, and a
        // disconnect is not retried.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    BillingUtils.queryPurchaseHistory(
                            MainActivityBasePermission.this, billingClient, productIds, false);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Requests only POST_NOTIFICATIONS, only on Android 13 and later, and only when it is not
     * already granted. This avoids asking again after each 3000 result.
     */
    public void requestNotificationPermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!isPermissionGranted(this, Manifest.permission.POST_NOTIFICATIONS)) {
                ActivityCompat.requestPermissions(this, new String[] {
                        Manifest.permission.POST_NOTIFICATIONS
                }, 10011);
            }
        }
    }

    /**
     * Reads the saved language, saves it back through saveLanguage, and then applies it as the
     * locale.
     */
    public final void initAppState() {
        String lang = LocaleHelper.getSavedLanguage(this);
        LocaleHelper.saveLanguage(lang, this);
        LocaleHelper.setLocale(this, lang);
    }


    /**
     * Checks the permission for this process's own pid and uid through Context.checkPermission,
     * and returns true only for PERMISSION_GRANTED.
     */
    public static boolean isPermissionGranted(Context ctx, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        return ctx.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
    }


    @Override
    public void finish() {
        super.finish();
    }
    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public void onContentReady() {
    }
}
