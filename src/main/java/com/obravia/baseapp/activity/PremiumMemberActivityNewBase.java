/*
 * Runs a paywall screen on Google Play Billing. On create it connects a BillingClient, queries
 * five product ids and turns each returned ProductDetails into trial flags, trial day counts and
 * price texts, which it posts to view fields a subclass fills in. The user's plan choice goes
 * through selectPayButton into the shared ProductIds.selectedProductId, which launchPurchaseFlow,
 * onPurchasesUpdated, the acknowledge listener and openSubscriptionPage all read. Purchase results
 * reach onPurchasesUpdated because the activity is registered as the client's listener. An
 * acknowledged purchase sets the premium or remove-ads flag in PrefsStore.
 */
package com.obravia.baseapp.activity;

import app.billing.ProductIds;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.baseapp.R;

import java.util.ArrayList;
import java.util.List;

import app.util.AppConstants2;
import app.util.BillingUtils;

import network.NetworkUtils;

import ads.config.PrefsStore;

/**
 * Base paywall activity that owns the billing connection and the price and trial state. Subclasses
 * provide the layout and bind the view fields; any view left null is skipped by every render path
 * here.
 */
public abstract class PremiumMemberActivityNewBase extends BaseActivity implements PurchasesUpdatedListener {

    /**
     * Replaced when restorePurchases has to reconnect, so onDestroy ends whichever client is
     * current at that point. It is first built in queryProductDetails from onCreate, so methods
     * that read it assume onCreate has already run.
     */
    public BillingClient billingClient;
    /**
     * Price targets that subclasses assign. Billing callbacks null-check each one, so a layout
     * without a given plan simply shows no price for it.
     */
    public TextView yearlyPriceView, monthlyPriceView, weeklyPriceView, foreverPriceView, adsPriceView;
    /**
     * Shows the yearly price divided into a per-month figure, built in showOfferPrice or
     * showSubscriptionPrice.
     */
    public TextView yearlyMonthlyPriceView;

    /**
     * Made visible only when a free pricing phase with a non-zero day count is found for the
     * matching subscription.
     */
    public TextView yearlyTrialView, monthlyTrialView, weeklyTrialView;

    /**
     * Ids passed to BillingUtils.queryPurchaseHistory during restore. They are added once per
     * onCreate.
     */
    public List<String> subscriptionIds = new ArrayList<>();

    /**
     * Read only by showOfferPrice. When true, the yearly texts go through
     * AppConstants2.animateText instead of setText.
     */
    public boolean animatePrice = false;

    /**
     * The trial flags and day counts are written by applyTrialOffers on the billing callback
     * thread and read by selectPayButton on the UI thread. Until product details arrive they stay
     * false and 0, so the pay button shows the plain plan label.
     */
    public boolean hasYearlyTrial = false;
    public boolean hasMonthlyTrial = false;
    public boolean hasWeeklyTrial = false;
    public boolean hasForeverTrial = false;
    public boolean hasAdsTrial = false;

    /**
     * Day counts come from parseDays on the free phase's billing period. Zero means no usable
     * count, and the UI then falls back to the plain label even when the flag is set.
     */
    public int yearlyTrialDays = 0;
    public int monthlyTrialDays = 0;
    public int weeklyTrialDays = 0;
    public int foreverTrialDays = 0;
    public int adsTrialDays = 0;


    /**
     * Plan choices understood by selectPayButton. Each value maps to one product id and one
     * pay-button label.
     */
    public enum PlanType {
        WEEKLY,
        MONTHLY,
        YEARLY,
        FOREVER,
        ADS,

    }


    /**
     * Layout resource inflated by onCreate before onContentReady runs.
     */
    @Override
    public abstract int getLayoutId();

    /**
     * Hook called right after setContentView, where subclasses can find their views and assign the
     * public view fields before billing results come in.
     */
    @Override
    public void onContentReady() {
    }


    /**
     * Order matters here: the layout is set and onContentReady runs before queryProductDetails
     * starts, so the view fields can be in place when prices come back.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.getLayoutId());

        // Without a network the user is told so and the activity is asked to finish.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getResources().getString(R.string.txt_note_internet), Toast.LENGTH_SHORT).show();
            finish();
        }

        this.onContentReady();


        ////     :::::   BILLING    :::::


        subscriptionIds.add("moon.bratavel8.iab.subs_1year");
        // These ids feed restorePurchases only. The product query below builds its own list of the
        // same five ids.
        subscriptionIds.add("moon.bratavel8.iab.subs_7day");
        subscriptionIds.add("moon.bratavel8.iab.subs_1month");
        subscriptionIds.add("moon.bratavel8.iab.product.remove_ads");
        subscriptionIds.add("moon.bratavel8.iab.product.forever");

        // Starts the asynchronous connection. All price and trial rendering happens later, inside
        // its callbacks.
        queryProductDetails();
    }

    /**
     * Buys the product currently in ProductIds.selectedProductId, which selectPayButton sets. The
     * result comes back through onPurchasesUpdated, since this activity is the client's purchase
     * listener.
     */
    public void launchPurchaseFlow() {
        BillingUtils.submitPurchases(this, billingClient, this, ProductIds.selectedProductId);
    }

    /**
     * Builds a new client with pending purchases enabled and this activity as purchase listener,
     * then queries details once the connection is set up.
     */
    public void queryProductDetails() {
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // Any setup result other than OK does nothing, so the price views keep their layout text.
        // A disconnect is not retried here.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                billingResult.getDebugMessage();
                if (responseCode == BillingClient.BillingResponseCode.OK) {

                    // All five ids are requested with the SUBS product type in one batch query.
                    List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                    productList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("moon.bratavel8.iab.product.forever")
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build());
                    productList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("moon.bratavel8.iab.subs_1year")
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build());
                    productList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("moon.bratavel8.iab.subs_1month")
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build());
                    productList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("moon.bratavel8.iab.subs_7day")
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build());
                    productList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("moon.bratavel8.iab.product.remove_ads")
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build());
                    QueryProductDetailsParams queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(productList)
                                    .build();

                    // The response listener runs off the main thread. This is why every UI update
                    // further down is posted with runOnUiThread.
                    billingClient.queryProductDetailsAsync(
                            queryProductDetailsParams,
                            new ProductDetailsResponseListener() {
                                @Override
                                public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                                                     @NonNull List<ProductDetails> productDetailsList) {

                                    // Each product is handled on its own. An empty list or a
                                    // failed result renders nothing and leaves the trial flags at
                                    // their defaults.
                                    for (ProductDetails productDetails : productDetailsList) {
                                        new StringBuilder().append("onProductDetailsResponse: ").append(productDetailsList.size());
                                        handleProductDetails(productDetails);
                                    }
                                }
                            }
                    );

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    /**
     * Scans every offer of a product, and every pricing phase within each offer, for a phase whose
     * price is zero micros, which is treated as a free trial. The first such phase in an offer
     * records the trial for the matching id.
     */
    public void applyTrialOffers(ProductDetails productDetails) {
        if (productDetails.getSubscriptionOfferDetails() != null) {
            // Several offers can each contain a free phase. Since the break below only leaves the
            // phase loop, a later offer overwrites the days recorded from an earlier one.
            for (int i = 0; i < productDetails.getSubscriptionOfferDetails().size(); i++) {
                //Get ProductDetails.PricingPhase of each offerDetails and check if it is in a trial period

                for (ProductDetails.PricingPhase pricingPhase : productDetails.getSubscriptionOfferDetails().get(i).getPricingPhases().getPricingPhaseList()) {
                    new StringBuilder().append("handlerPrice: priceAmountMicros ").append(pricingPhase.getPriceAmountMicros());

                    // Price is compared in micro-units. A phase costing exactly 0 counts as the
                    // trial; a discounted but non-zero phase does not.
                    if (pricingPhase.getPriceAmountMicros() == 0) {
                        //its a trial
                        if (productDetails.getProductId().equals("moon.bratavel8.iab.subs_1year")) {
                            // For example, a billing period of "P7D" sets yearlyTrialDays to 7,
                            // and the yearly trial view then shows the formatted free-trial text
                            // with "7".
                            yearlyTrialDays = parseDays(pricingPhase.getBillingPeriod());
                            hasYearlyTrial = true;

                            // The view update is posted to the UI thread because this code runs in
                            // the billing callback. The runnable reads the field at run time, not
                            // the value it had when posted.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (yearlyTrialDays != 0) {
                                        if (yearlyTrialView != null) {
                                            yearlyTrialView.setVisibility(View.VISIBLE);
                                            yearlyTrialView.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), String.valueOf(yearlyTrialDays)));

                                        }
                                    }
                                }
                            });

                        } else if (productDetails.getProductId().equals("moon.bratavel8.iab.subs_1month")) {
                            hasMonthlyTrial = true;
                            monthlyTrialDays = parseDays(pricingPhase.getBillingPeriod());


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (monthlyTrialDays != 0) {
                                        if (monthlyTrialView != null) {
                                            monthlyTrialView.setVisibility(View.VISIBLE);
                                            monthlyTrialView.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), String.valueOf(monthlyTrialDays)));
                                        }
                                    }
                                }
                            });

                        } else if (productDetails.getProductId().equals("moon.bratavel8.iab.subs_7day")) {
                            hasWeeklyTrial = true;
                            weeklyTrialDays = parseDays(pricingPhase.getBillingPeriod());


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (weeklyTrialDays != 0) {
                                        if (weeklyTrialView != null) {
                                            weeklyTrialView.setVisibility(View.VISIBLE);
                                            weeklyTrialView.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), String.valueOf(weeklyTrialDays)));
                                        }
                                    }
                                }
                            });


                        } else if (productDetails.getProductId().equals("moon.bratavel8.iab.product.forever")) {
                            // The forever and remove-ads trials only record their flag and days.
                            // No trial view is updated for them here; selectPayButton shows them
                            // on the pay button.
                            hasForeverTrial = true;
                            foreverTrialDays = parseDays(pricingPhase.getBillingPeriod());

                        } else if (productDetails.getProductId().equals("moon.bratavel8.iab.product.remove_ads")) {
                            hasAdsTrial = true;
                            adsTrialDays = parseDays(pricingPhase.getBillingPeriod());
                        }

                        // Stops at the first free phase of this offer, so only that phase's period
                        // is parsed.
                        break;
                    }
                }

            }
        }


    }

    /**
     * Applies trial info first, then picks one offer to price. With more than one offer it takes
     * the last offer and shows it through showSubscriptionPrice. With exactly one it takes that
     * offer and shows it through showOfferPrice. The price in both cases is the first pricing
     * phase's formatted string.
     */
    public void handleProductDetails(ProductDetails productDetails) {
        if (productDetails == null) {
            return;
        }

        // Runs even when the price step below returns early. Products without subscription offers
        // never get a displayed price, though.
        applyTrialOffers(productDetails);

        // Any exception while reading offers or phases is printed and swallowed, so one malformed
        // product does not stop the others from being handled.
        try {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();

            if (subscriptionOfferDetails == null || subscriptionOfferDetails.isEmpty()) {
                return;
            }


            ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails0 = null;
            ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails1 = null;

            // Only one of the two locals ends up non-null, and that decides which renderer runs.
            if (subscriptionOfferDetails.size() > 1) {
                subscriptionOfferDetails1 = productDetails.getSubscriptionOfferDetails().get(subscriptionOfferDetails.size() - 1);
            } else {
                subscriptionOfferDetails0 = productDetails.getSubscriptionOfferDetails().get(0);
            }

            if (subscriptionOfferDetails1 != null) {
                String price1 = subscriptionOfferDetails1.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                ProductDetails.SubscriptionOfferDetails offerDetails1 = subscriptionOfferDetails1;
                // The offer and price are copied into local variables so the lambda captures
                // values that are effectively final. Rendering has to happen on the UI thread.
                runOnUiThread(() -> showSubscriptionPrice(productDetails, price1, offerDetails1));
            } else if (subscriptionOfferDetails0 != null) {
                String price0 = subscriptionOfferDetails0.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                ProductDetails.SubscriptionOfferDetails offerDetails0 = subscriptionOfferDetails0;
                runOnUiThread(() -> showOfferPrice(productDetails, offerDetails0, price0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the single-offer case. It dispatches on product id to the matching view; for the
     * yearly product it also derives a per-month figure and honours animatePrice.
     */
    private void showOfferPrice(ProductDetails productDetails, ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails0, String price0) {



        if (productDetails.getProductId().equals("moon.bratavel8.iab.subs_1year")) {

            // Per-month value uses long division. For example, 59,990,000 micros / 12 = 4,999,166,
            // then / 1,000,000 = 4. Fractional units are dropped before rounding.
            long priceMonthly = subscriptionOfferDetails0.getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 12 / 1000000;

            new StringBuilder().append("handlerPrice: subscriptionOfferDetails0 ").append(priceMonthly);

            // Math.round of a whole long returns it unchanged. Stored as float, 4 becomes "4.0"
            // once concatenated, followed directly by the currency code, a space and the per-month
            // suffix.
            float priceMonthlyValueRound = Math.round(priceMonthly);
            String priceMonthlyValue = priceMonthlyValueRound + subscriptionOfferDetails0.getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode() + " " + getResources().getString(R.string.txt_price_per_month);


            // The animated and plain branches set the same two texts. Only the way they are
            // applied differs.
            if (animatePrice) {
                if (yearlyPriceView != null) {
                    AppConstants2.animateText(yearlyPriceView, price0, this);
                }

                if (yearlyMonthlyPriceView != null) {
                    AppConstants2.animateText(yearlyMonthlyPriceView, priceMonthlyValue, this);
                }
            } else {
                if (yearlyPriceView != null) {
                    yearlyPriceView.setText(price0);
                }

                if (yearlyMonthlyPriceView != null) {
                    yearlyMonthlyPriceView.setText(priceMonthlyValue);
                }
            }
        } else if (productDetails.getProductId().equals("moon.bratavel8.iab.subs_1month")) {

            new StringBuilder().append("handlerPrice: subscriptionOfferDetails0 SUBSCRIPTION_1MONTH ").append(price0);

            // An unbound view ends the method early. No other product shares this branch, so
            // nothing is skipped by returning.
            if (monthlyPriceView == null) {
                return;
            }
            monthlyPriceView.setText(price0);
        } else if (productDetails.getProductId().equals("moon.bratavel8.iab.subs_7day")) {

            new StringBuilder().append("handlerPrice: subscriptionOfferDetails0 SUBSCRIPTION_7DAY ").append(price0);

            if (weeklyPriceView == null) {
                return;
            }
            weeklyPriceView.setText(price0);
        } else if (productDetails.getProductId().equals("moon.bratavel8.iab.product.forever")) {
            if (foreverPriceView == null) {
                return;
            }
            foreverPriceView.setText(price0);
        } else if (productDetails.getProductId().equals("moon.bratavel8.iab.product.remove_ads")) {
            if (adsPriceView == null) {
                return;
            }
            adsPriceView.setText(price0);
        }
    }

    /**
     * Renders the multi-offer case using the last offer's first phase. It always uses setText,
     * even when animatePrice is true, and computes the yearly per-month text only when that view
     * exists.
     */
    private void showSubscriptionPrice(ProductDetails productDetails, String price1, ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails1) {
        if (productDetails.getProductId().equals("moon.bratavel8.iab.subs_1year")) {

            new StringBuilder().append("handlerPrice: subscriptionOfferDetails1 SUBSCRIPTION_1YEAR ").append(price1);


            if (yearlyPriceView != null) {
                yearlyPriceView.setText(price1);
            }

            if (yearlyMonthlyPriceView != null) {
                // Same truncating derivation as in showOfferPrice: micros / 12 / 1,000,000 in long
                // arithmetic, then rendered as a float with the currency code appended.
                long priceMonthly = subscriptionOfferDetails1.getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 12 / 1000000;
                float priceMonthlyValueRound = Math.round(priceMonthly);
                String priceMonthlyValue = priceMonthlyValueRound + subscriptionOfferDetails1.getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode() + " " + getResources().getString(R.string.txt_price_per_month);
                yearlyMonthlyPriceView.setText(priceMonthlyValue);
            }
        } else if (productDetails.getProductId().equals("moon.bratavel8.iab.subs_1month")) {
            if (monthlyPriceView == null) {
                return;
            }
            monthlyPriceView.setText(price1);
        } else if (productDetails.getProductId().equals("moon.bratavel8.iab.subs_7day")) {
            if (weeklyPriceView == null) {
                return;
            }
            weeklyPriceView.setText(price1);
        } else if (productDetails.getProductId().equals("moon.bratavel8.iab.product.forever")) {
            if (foreverPriceView == null) {
                return;
            }
            foreverPriceView.setText(price1);
        } else if (productDetails.getProductId().equals("moon.bratavel8.iab.product.remove_ads")) {
            if (adsPriceView == null) {
                return;
            }
            adsPriceView.setText(price1);
        }
    }

    /**
     * Ends the current client's connection when the screen goes away. Callbacks already posted
     * with runOnUiThread may still run after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.billingClient != null)
            this.billingClient.endConnection();
    }

    /**
     * Receives results of flows launched on this client. It branches on the response code: already
     * owned restores, OK processes purchases, a user cancel shows a toast, and any other code is
     * dropped.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            new StringBuilder().append("onPurchasesUpdated: The user already owns this item\n").append(purchases);


            // With no purchase list attached, ownership is refreshed by querying asynchronously.
            // Otherwise the given purchases are restored directly. Both use the currently selected
            // product id.
            if (purchases == null || purchases.isEmpty()) {
                BillingUtils.refreshPurchasesAsync(this, billingClient, ProductIds.selectedProductId);

            } else {
                BillingUtils.restorePurchases(this, purchases, ProductIds.selectedProductId);
            }


        } else if (responseCode == BillingClient.BillingResponseCode.OK) {
            // A null list on OK is ignored. Non-null purchases are handed to BillingUtils on the
            // UI thread, together with acknowledgeListener, which finishes the grant.
            if (purchases != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BillingUtils.handlePurchases(PremiumMemberActivityNewBase.this, purchases, billingClient, acknowledgeListener);
                    }
                });

            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle canceled purchases
            Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
        } else if (responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            // Developer errors are ignored
        } else {
            // Handle any other error codes.
            new StringBuilder().append("BillingResult [")
                    .append(billingResult.getResponseCode())
                    .append("]: ")
                    .append(billingResult.getDebugMessage());
        }
    }


    /**
     * Grants the entitlement after Play confirms acknowledgement. It decides between remove-ads
     * and premium from ProductIds.selectedProductId, not from the acknowledged purchase itself.
     */
    public AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            // Non-OK acknowledgement results change nothing, so the flag stays unset.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (ProductIds.selectedProductId.equals("moon.bratavel8.iab.product.remove_ads")) {

                    // The flag check makes a repeat acknowledgement neither set the flag again nor
                    // show the dialog twice.
                    if (!PrefsStore.isRemoveAdSet()) {
                        PrefsStore.setRemoveAd(true);

                        // The dialog is posted to the UI thread because the acknowledge callback
                        // may arrive off it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BillingUtils.showRemoveAdsDialog(PremiumMemberActivityNewBase.this);
                            }
                        });

                    }
                } else {
                    // Every selected id other than remove-ads counts as premium, including the
                    // forever product.
                    if (!PrefsStore.isPremium()) {
                        PrefsStore.setPremium(true);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BillingUtils.showPremiumDialog(PremiumMemberActivityNewBase.this, null);
                            }
                        });

                    }

                }
            }

        }

    };

    /**
     * Restores by querying purchase history for subscriptionIds. It reuses the client if it is
     * ready, and otherwise builds and connects a new one first. Without a network it only shows a
     * toast.
     */
    public void restorePurchases() {

        // Dereferences billingClient, so this method relies on onCreate having created the client.
        new StringBuilder().append("clickTvRestore: ").append(billingClient.isReady());

        if (NetworkUtils.isNetworkAvailable(this)) {

            if (billingClient.isReady()) {
                BillingUtils.queryPurchaseHistory(this, billingClient, subscriptionIds, true);
            } else {

                // Replacing the field drops the old client reference. The new client also lists
                // this activity as purchase listener, so later purchase results still reach
                // onPurchasesUpdated.
                billingClient = BillingClient.newBuilder(this)
                        .enablePendingPurchases()
                        .setListener(this)
                        .build();
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                        // The history query runs only after a successful setup. A failed setup
                        // silently ends the restore attempt.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            BillingUtils.queryPurchaseHistory(PremiumMemberActivityNewBase.this, billingClient, subscriptionIds, true);

                        } else {
                            new StringBuilder().append("onPurchasesUpdated: Error ").append(billingResult.getDebugMessage());
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });

            }

        } else {
            Toast.makeText(this, getResources().getString(R.string.cannot_restore), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens the store's subscription page for the selected product in whatever app handles the
     * link.
     */
    public void openSubscriptionPage() {
        // Produces "sku=<selected id>&package=<package name>". It is appended as is to the base
        // link resource, so that string must end where this query can follow.
        String query = "sku=" + ProductIds.selectedProductId + "&package=" + getPackageName();

        // Catching ActivityNotFoundException keeps the screen alive when no app can handle the
        // link; in that case nothing opens.
        try {
            String planUrl = getString(R.string.base_link_sub);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(planUrl + query)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * Strips every non-digit and parses the rest as an int. "P7D" gives 7. A period with no digits
     * makes parseInt throw, and any parse failure returns 0, which callers treat as no day count.
     */
    public final int parseDays(String billingPeriod) {
        // Very basic ISO 8601 duration parser for days (e.g., "P7D")
        String daysStr = billingPeriod.replaceAll("[^0-9]", "");
        try {
            return Integer.parseInt(daysStr);
        } catch (Exception ignore) {
            return 0;
        }

    }

    /**
     * Applies a plan choice: sets the shared selected product id, highlights the matching card,
     * sets the pay-button text and logs a click event to both Facebook app events and Firebase
     * Analytics. The card views must have LevelListDrawable backgrounds.
     */
    public void selectPayButton(PlanType planType, View clWeek, View clMonth, View clYear, TextView tvPay) {

        try {
            // A background that is not a LevelListDrawable throws here, before any selection
            // happens, and control moves to the catch block.
            LevelListDrawable backgroundWeek = (LevelListDrawable) clWeek.getBackground();
            LevelListDrawable backgroundMonth = (LevelListDrawable) clMonth.getBackground();
            LevelListDrawable backgroundYear = (LevelListDrawable) clYear.getBackground();
            // Level 1 marks the chosen card and level 0 the others. This relies on the drawables
            // defining those two levels.
            if (planType == PlanType.YEARLY) {
                ProductIds.selectedProductId = "moon.bratavel8.iab.subs_1year";
                backgroundYear.setLevel(1);
                backgroundWeek.setLevel(0);
                backgroundMonth.setLevel(0);
                // The free-trial text appears only when a trial was found and its day count is
                // non-zero. Before product details arrive, the plain label is shown.
                if (hasYearlyTrial) {
                    if (yearlyTrialDays != 0)
                        tvPay.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), String.valueOf(yearlyTrialDays)));
                    else
                        tvPay.setText(R.string.txt_btn_yearly);
                } else {
                    tvPay.setText(R.string.txt_btn_yearly);
                }
                // A new logger is created on each selection. Both analytics calls use the same
                // event name.
                AppEventsLogger logger = AppEventsLogger.newLogger(this);
                logger.logEvent("SUBSCRIPTION_1YEAR_CLICK_EVENT");
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                mFirebaseAnalytics.logEvent("SUBSCRIPTION_1YEAR_CLICK_EVENT", null);

            } else if (planType == PlanType.WEEKLY) {
                ProductIds.selectedProductId = "moon.bratavel8.iab.subs_7day";
                backgroundYear.setLevel(0);
                backgroundWeek.setLevel(1);
                backgroundMonth.setLevel(0);
                if (hasWeeklyTrial) {
                    if (weeklyTrialDays != 0)
                        tvPay.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), String.valueOf(weeklyTrialDays)));
                    else
                        tvPay.setText(R.string.txt_btn_1week);
                } else {
                    tvPay.setText(R.string.txt_btn_1week);
                }
                AppEventsLogger logger = AppEventsLogger.newLogger(this);
                logger.logEvent("SUBSCRIPTION_7DAY_CLICK_EVENT");
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                mFirebaseAnalytics.logEvent("SUBSCRIPTION_7DAY_CLICK_EVENT", null);
            } else if (planType == PlanType.MONTHLY) {
                ProductIds.selectedProductId = "moon.bratavel8.iab.subs_1month";
                backgroundYear.setLevel(0);
                backgroundWeek.setLevel(0);
                backgroundMonth.setLevel(1);
                if (hasMonthlyTrial) {
                    if (monthlyTrialDays != 0)
                        tvPay.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), String.valueOf(monthlyTrialDays)));
                    else
                        tvPay.setText(R.string.txt_btn_1monthly);
                } else {
                    tvPay.setText(R.string.txt_btn_1monthly);
                }
                AppEventsLogger logger = AppEventsLogger.newLogger(this);
                logger.logEvent("SUBSCRIPTION_1MONTH_CLICK_EVENT");
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                mFirebaseAnalytics.logEvent("SUBSCRIPTION_1MONTH_CLICK_EVENT", null);
            } else if (planType == PlanType.FOREVER) {
                // The forever and remove-ads plans have no card among the three views, so all
                // three are reset to level 0.
                ProductIds.selectedProductId = "moon.bratavel8.iab.product.forever";
                backgroundYear.setLevel(0);
                backgroundWeek.setLevel(0);
                backgroundMonth.setLevel(0);
                if (hasForeverTrial) {
                    if (foreverTrialDays != 0)
                        tvPay.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), String.valueOf(foreverTrialDays)));
                    else
                        tvPay.setText(R.string.txt_btn_forever);
                } else {
                    tvPay.setText(R.string.txt_btn_forever);
                }
                AppEventsLogger logger = AppEventsLogger.newLogger(this);
                logger.logEvent("PRODUCT_FOREVER_CLICK_EVENT");
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                mFirebaseAnalytics.logEvent("PRODUCT_FOREVER_CLICK_EVENT", null);
            } else if (planType == PlanType.ADS) {
                ProductIds.selectedProductId = "moon.bratavel8.iab.product.remove_ads";
                backgroundYear.setLevel(0);
                backgroundWeek.setLevel(0);
                backgroundMonth.setLevel(0);
                if (hasAdsTrial) {
                    if (adsTrialDays != 0)
                        tvPay.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), String.valueOf(adsTrialDays)));
                    else
                        tvPay.setText(R.string.txt_btn_remove_ads);
                } else {
                    tvPay.setText(R.string.txt_btn_remove_ads);
                }
                AppEventsLogger logger = AppEventsLogger.newLogger(this);
                logger.logEvent("PRODUCT_REMOVE_ADS_CLICK_EVENT");
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                mFirebaseAnalytics.logEvent("PRODUCT_REMOVE_ADS_CLICK_EVENT", null);
            }
        } catch (Exception ex) {
            new StringBuilder().append("selectBtnPay: ex = ").append(ex.getMessage());
            ex.printStackTrace();

            // The id is set again because the exception may have been thrown before the try block
            // reached the assignment.
            if (planType == PlanType.YEARLY) {
                ProductIds.selectedProductId = "moon.bratavel8.iab.subs_1year";
                if (hasYearlyTrial) {
                    if (yearlyTrialDays != 0)
                        tvPay.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), String.valueOf(yearlyTrialDays)));
                    else
                        tvPay.setText(R.string.txt_btn_yearly);
                } else {
                    tvPay.setText(R.string.txt_btn_yearly);
                }

            } else if (planType == PlanType.WEEKLY) {
                ProductIds.selectedProductId = "moon.bratavel8.iab.subs_7day";
                if (hasWeeklyTrial) {
                    if (weeklyTrialDays != 0)
                        tvPay.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), String.valueOf(weeklyTrialDays)));
                    else
                        tvPay.setText(R.string.txt_btn_1week);
                } else {
                    tvPay.setText(R.string.txt_btn_1week);
                }

            } else if (planType == PlanType.MONTHLY) {
                ProductIds.selectedProductId = "moon.bratavel8.iab.subs_1month";
                if (hasMonthlyTrial) {
                    if (monthlyTrialDays != 0)
                        tvPay.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), String.valueOf(monthlyTrialDays)));
                    else
                        tvPay.setText(R.string.txt_btn_1monthly);
                } else {
                    tvPay.setText(R.string.txt_btn_1monthly);
                }

            } else if (planType == PlanType.FOREVER) {
                ProductIds.selectedProductId = "moon.bratavel8.iab.product.forever";
                if (hasForeverTrial) {
                    if (foreverTrialDays != 0)
                        tvPay.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), String.valueOf(foreverTrialDays)));
                    else
                        tvPay.setText(R.string.txt_btn_forever);
                } else {
                    tvPay.setText(R.string.txt_btn_forever);
                }

            } else if (planType == PlanType.ADS) {
                // Remove-ads selection also controls the acknowledge listener: once it is
                // acknowledged, this id sets the remove-ads flag instead of premium.
                ProductIds.selectedProductId = "moon.bratavel8.iab.product.remove_ads";
                if (hasAdsTrial) {
                    if (adsTrialDays != 0)
                        tvPay.setText(String.format(getResources().getString(R.string.start_exactly_day_free_trial), String.valueOf(adsTrialDays)));
                    else
                        tvPay.setText(R.string.txt_btn_remove_ads);
                } else {
                    tvPay.setText(R.string.txt_btn_remove_ads);
                }

            }

        }
    }
}
