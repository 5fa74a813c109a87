// Stand-in for Play Billing's BillingClient (the library is not served). There is no store here:
// every query answers OK with no purchases and no history, a product query answers each product
// asked for with no price, and launchBillingFlow answers USER_CANCELED. Only a test's own call
// (addPurchase, setNextFlowResult, setProductDetails, setHistoryResponseCode) changes that.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Play Billing's build throws when no listener is set; this stub builds anyway.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    // The store's state; empty unless a test fills it.
    static final List<Purchase> owned = new ArrayList<>();
    static final List<String> ownedTypes = new ArrayList<>();
    static final List<PurchaseHistoryRecord> history = new ArrayList<>();
    static final List<String> historyTypes = new ArrayList<>();
    static final List<ProductDetails> catalogue = new ArrayList<>();
    static int historyResponseCode = BillingResponseCode.OK;
    static int nextFlowCode = BillingResponseCode.USER_CANCELED;
    static List<Purchase> nextFlowPurchases;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the user owns this purchase (and it is in the history) under that product type. */
    public static void addPurchase(String productType, Purchase purchase) {
        owned.add(purchase);
        ownedTypes.add(productType);
        history.add(new PurchaseHistoryRecord(purchase.getProducts()));
        historyTypes.add(productType);
    }

    /** Test hook: what the next billing flow answers instead of USER_CANCELED. */
    public static void setNextFlowResult(int responseCode, List<Purchase> purchases) {
        nextFlowCode = responseCode;
        nextFlowPurchases = purchases;
    }

    /** Test hook: the store's product details (prices, offers) for the products they name. */
    public static void setProductDetails(ProductDetails... details) {
        Collections.addAll(catalogue, details);
    }

    /** Test hook: the response code of the purchase history queries. */
    public static void setHistoryResponseCode(int responseCode) {
        historyResponseCode = responseCode;
    }

    public static void reset() {
        owned.clear();
        ownedTypes.clear();
        history.clear();
        historyTypes.clear();
        catalogue.clear();
        historyResponseCode = BillingResponseCode.OK;
        nextFlowCode = BillingResponseCode.USER_CANCELED;
        nextFlowPurchases = null;
    }

    /**
     * There is no service to bind, unlike Play Billing: setup always answers OK on the main
     * looper, and onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.productList) {
            // A subscription not in the catalogue still gets one offer, its token the product id,
            // with no pricing phases.
            ProductDetails details = new ProductDetails(p.productId, p.productType, p.productType.equals(ProductType.SUBS)
                    ? Collections.singletonList(new ProductDetails.SubscriptionOfferDetails(p.productId, new ArrayList<>())) : null);
            for (ProductDetails d : catalogue) {
                if (d.getProductId().equals(p.productId)) details = d;
            }
            found.add(details);
        }
        main.post(() -> l.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> found = new ArrayList<>();
        for (int i = 0; i < owned.size(); i++) {
            if (ownedTypes.get(i).equals(params.productType)) found.add(owned.get(i));
        }
        main.post(() -> l.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener l) {
        List<PurchaseHistoryRecord> found = new ArrayList<>();
        for (int i = 0; i < history.size(); i++) {
            if (historyTypes.get(i).equals(params.productType)) found.add(history.get(i));
        }
        int code = historyResponseCode;
        main.post(() -> l.onPurchaseHistoryResponse(new BillingResult(code), code == BillingResponseCode.OK ? found : null));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(params.purchaseToken)) p.acknowledged = true;
        }
        // Answers OK even when no owned purchase has this token, whereas Play Billing checks the
        // token with the store.
        main.post(() -> l.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Play Billing returns OK once its purchase screen opens and reports the user's choice
        // later; this stub shows nothing, returns the final code at once and posts the same result
        // to the listener.
        BillingResult result = new BillingResult(nextFlowCode);
        List<Purchase> purchases = nextFlowPurchases;
        if (nextFlowCode == BillingResponseCode.OK && purchases != null) {
            for (Purchase p : purchases) {
                addPurchase(params.productDetailsParamsList.get(0).productDetails.getProductType(), p);
            }
        }
        nextFlowCode = BillingResponseCode.USER_CANCELED;
        nextFlowPurchases = null;
        main.post(() -> listener.onPurchasesUpdated(result, purchases));
        return result;
    }
}
