/*
 * Main activity base that applies the saved language, then initializes remote config, sets the
 * content view, starts the billing client and runs the startup helpers, in that order. Billing
 * connects asynchronously. When setup reports OK, it queries purchase history through BillingUtils
 * for a fixed list of five product ids. Purchase updates and service disconnects are ignored. A
 * permission result with request code 3000 triggers a notification permission request.
 */
package com.obravia.baseapp.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

import app.util.BillingUtils;
import app.util.LocaleHelper;

import startup.StartupHelper;

import remote.RemoteConfig;

public class MainActivityBase extends BaseActivity {
    public BillingClient billingClient;
    public String productId = "";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Áp dụng ngôn ngữ đã lưu trước khi tạo giao diện
        String lang = LocaleHelper.getSavedLanguage(this);
        // The locale is set before super.onCreate, so views created later use the saved language's
        // resources.
        LocaleHelper.setLocale(this, lang);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because BaseActivity.onCreate is what sets activity. Called
        // earlier, it would pass null.
        RemoteConfig.init(activity);
        // Uses getLayoutId, which here returns BaseActivity's 0 unless a subclass overrides it.
        setContentView(getLayoutId());
        onContentReady();
        setupBillingClient();
        StartupHelper.init(this);
    }

    @Override
    public void onDestroy() {
        destroyAds();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For code 3000 the notification request follows regardless of whether the first
        // permission was granted.
        if (requestCode==3000){
            if (grantResults.length>0){
                int grantResult=grantResults[0];
            }
            requestNotificationPermission();
        }
    }
    public void setupBillingClient() {
        List<String> productIds = new ArrayList<>();
        productIds.add("moon.bratavel8.iab.subs_7day");
        productIds.add("moon.bratavel8.iab.subs_1month");
        productIds.add("moon.bratavel8.iab.subs_1year");
        productIds.add("moon.bratavel8.iab.product.remove_ads");
        productIds.add("moon.bratavel8.iab.product.forever");
        // The purchase listener does nothing, so purchases made through this client are not
        // handled here.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

                    }
                })
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    BillingUtils.queryPurchaseHistory(MainActivityBase.this, billingClient,productIds,false);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Requests nothing below Android 13. On 13 it asks for POST_NOTIFICATIONS, and on 14 and later
     * it also asks for SCHEDULE_EXACT_ALARM in the same request. Results for code 10011 reach
     * onRequestPermissionsResult, where only codes 3000 and 52 have branches.
     */
    public void requestNotificationPermission()
    {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                permissions.add(Manifest.permission.SCHEDULE_EXACT_ALARM);
            }
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 10011);
        }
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
