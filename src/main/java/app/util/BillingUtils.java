/*
 * Runs Google Play Billing calls and turns their results into the premium and remove-ads flags
 * stored in PrefsStore. A purchase starts at submitPurchases, which uses the client if it is ready
 * or connects a new one, and then calls queryPurchase. queryPurchase fetches the product details,
 * and handleProductDetails either launches the billing flow or calls refreshPurchasesAsync.
 * refreshPurchasesAsync reloads the owned in-app and subscription purchases and passes each list
 * to restorePurchases on the UI thread. handlePurchases handles purchase updates, and
 * queryPurchaseHistory restores from history, in-app first and subscriptions second. Every place
 * that sets a flag to true first checks that it was false, then shows the matching dialog.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.obravia.appglobal.R;

import app.billing.ProductIds;
import app.dialog.PremiumDialog;
import app.dialog.PremiumDialog.DialogListener;
import app.dialog.RemoveAdsDialog;

import java.util.List;

public class BillingUtils {

    /**
     * Carries the in-app purchase list to restorePurchases so that the flag updates and dialogs
     * run on the UI thread rather than on the billing callback thread.
     */
    static class InappRestoreRunnable implements Runnable {
        private final Activity activity;
        private final List purchases;
        private final String productId;

        InappRestoreRunnable(Activity activity2, List list, String str) {
            this.activity = activity2;
            this.purchases = list;
            this.productId = str;
        }

        @Override
        public void run() {
            BillingUtils.restorePurchases(this.activity, this.purchases, this.productId);
        }
    }

    /**
     * Same as InappRestoreRunnable, but used for the subscription query result, so the two lists
     * are restored independently.
     */
    static class SubsRestoreRunnable implements Runnable {
        private final Activity activity;
        private final List purchases;
        private final String productId;

        SubsRestoreRunnable(Activity activity2, List list, String str) {
            this.activity = activity2;
            this.purchases = list;
            this.productId = str;
        }

        @Override
        public void run() {
            BillingUtils.restorePurchases(this.activity, this.purchases, this.productId);
        }
    }

    /**
     * Handles purchase updates: for each product of each purchase, it acts only when the product
     * equals ProductIds.selectedProductId. Other products are ignored.
     */
    @SuppressLint({"MissingPermission"})
    public static void handlePurchases(Activity activity, List<Purchase> list, BillingClient billingClient, AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener) {
        for (Purchase next : list) {
            StringBuilder sb = new StringBuilder();
            sb.append("handlePurchases: skulist = ");
            sb.append(next.getProducts());
            for (int i = 0; i < next.getProducts().size(); i++) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("handlePurchases: skulist = ");
                sb2.append(next.getProducts().get(i));
                if (ProductIds.selectedProductId.equals(next.getProducts().get(i))) {
                    // State 1 is PURCHASED. An unacknowledged purchase is only acknowledged here,
                    // and no flag is set yet. The flags are granted on a later pass, after the
                    // purchase shows as acknowledged.
                    if (next.getPurchaseState() == 1) {
                        if (!next.isAcknowledged()) {
                            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(next.getPurchaseToken()).build(), acknowledgePurchaseResponseListener);
                        } else {
                            // Subscription-prefixed products and the product id ending in
                            // ".forever" grant premium. The remove_ads check below is separate, so
                            // one acknowledged product can only match one of the two.
                            if (next.getProducts().get(i).startsWith(ProductIds.subscriptionPrefix) || next.getProducts().get(i).equals("moon.bratavel8.iab.product.forever")) {
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append("handlePurchases: getIsPremium");
                                sb3.append(PrefsStore.isPremium());
                                if (!PrefsStore.isPremium()) {
                                    PrefsStore.setPremium(true);
                                    StringBuilder sb4 = new StringBuilder();
                                    sb4.append("handlePurchases: after set Pre getIsPremium = ");
                                    sb4.append(PrefsStore.isPremium());
                                    showPremiumDialog(activity, null);
                                }
                            }
                            if (next.getProducts().get(i).equals("moon.bratavel8.iab.product.remove_ads")) {
                                StringBuilder sb5 = new StringBuilder();
                                sb5.append("handlePurchases: getIsRemoveAd");
                                sb5.append(PrefsStore.isRemoveAds());
                                if (!PrefsStore.isRemoveAds()) {
                                    PrefsStore.setRemoveAds(true);
                                    showRemoveAdsDialog(activity);
                                }
                            }
                        }
                    } else if (ProductIds.selectedProductId.equals(next.getProducts().get(i)) && next.getPurchaseState() == 2) {
                        Activity activity2 = activity;
                        Toast.makeText(activity2, "Purchase is Pending. Please complete Transaction", 0).show();
                    } else if (ProductIds.selectedProductId.equals(next.getProducts().get(i)) && next.getPurchaseState() == 0) {
                        PrefsStore.setPremium(false);
                        PrefsStore.setRemoveAds(false);
                        Toast.makeText(activity, "Purchase Status Unknown", 0).show();
                    } else {
                        StringBuilder sb6 = new StringBuilder();
                        sb6.append("handlePurchases: purchase = ");
                        sb6.append(next);
                        sb6.append("\n");
                        sb6.append(next.getProducts());
                    }
                }
            }
        }
    }

    /**
     * Result handler for the in-app purchases query. A non-zero (non-OK) response stops here
     * without touching the flags.
     */
    public static void handleInappQueryResult(Activity activity, String str, BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("Problem getting purchases: ");
            sb.append(billingResult.getDebugMessage());
            return;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("refreshPurchasesAsync: list_INAPP = ");
        sb2.append(list);
        // Posted to the UI thread because restorePurchases may show dialogs and recreate the
        // activity.
        activity.runOnUiThread(new InappRestoreRunnable(activity, list, str));
    }

    /**
     * Result handler for the subscriptions query, with the same non-OK early return and UI-thread
     * hand-off as the in-app handler.
     */
    public static void handleSubsQueryResult(Activity activity, String str, BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("Problem getting subscriptions: ");
            sb.append(billingResult.getDebugMessage());
            return;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("refreshPurchasesAsync: list_SUBS = ");
        sb2.append(list);
        activity.runOnUiThread(new SubsRestoreRunnable(activity, list, str));
    }

    /**
     * The flag z is passed through to handleProductDetails: true launches the purchase flow, false
     * only refreshes owned purchases.
     */
    public static void queryPurchase(final Activity activity, final BillingClient billingClient, final String str, final boolean z) {
        StringBuilder sb = new StringBuilder();
        sb.append("queryPurchase: productID ");
        sb.append(str);
        // The product type is chosen by id prefix. For example, an id starting with
        // ProductIds.subscriptionPrefix is queried as "subs", and any other id as "inapp". The
        // same prefix test is used again when the billing flow is built.
        QueryProductDetailsParams.Product product = str.startsWith(ProductIds.subscriptionPrefix) ? QueryProductDetailsParams.Product.newBuilder().setProductId(str).setProductType("subs").build() : QueryProductDetailsParams.Product.newBuilder().setProductId(str).setProductType("inapp").build();
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(ImmutableList.of(product)).build(), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                BillingUtils.handleProductDetails(activity, billingClient, billingResult, list, str, z);
            }
        });
    }

    /**
     * Starts two independent async queries, in-app then subscriptions. Their callbacks may arrive
     * in either order, and each restores only from its own list.
     */
    public static void refreshPurchasesAsync(final Activity activity, final BillingClient billingClient, final String str) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
            @Override
            public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                BillingUtils.handleInappQueryResult(activity, str, billingResult, list);
            }
        });
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseListener() {
            @Override
            public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                BillingUtils.handleSubsQueryResult(activity, str, billingResult, list);
            }
        });
    }

    /**
     * Dispatches on the BillingClient response code for a product-details query for product str.
     */
    public static void handleProductDetails(Activity activity, BillingClient billingClient, BillingResult billingResult, List<ProductDetails> list, String str, boolean z) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        StringBuilder sb = new StringBuilder();
        sb.append("onSkuDetailsResponse: productID");
        sb.append(str);
        sb.append("XXX__");
        sb.append(responseCode);
        sb.append(" xxx ");
        sb.append(debugMessage);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("onSkuDetailsResponse: productID productDetails: ");
        sb2.append(list.size());
        switch (responseCode) {
            // -1 is SERVICE_DISCONNECTED and 1 to 6 are cancel, unavailable and error codes. They
            // only build a log string, with no user message.
            case -1:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                StringBuilder sb3 = new StringBuilder();
                sb3.append("onSkuDetailsResponse: ");
                sb3.append(responseCode);
                sb3.append(" ");
                sb3.append(debugMessage);
                break;
            }
            // OK: at least one product is needed. Only the first entry of the list is used.
            case 0: {
                StringBuilder sb4 = new StringBuilder();
                sb4.append("onSkuDetailsResponse: OK");
                sb4.append(list.size());
                sb4.append("___ ");
                sb4.append(list.isEmpty() ? "" : list.get(0).getProductId());
                if (list.size() > 0) {
                    if (z) {
                        // Subscriptions need an offer token, taken here from the first
                        // subscription offer of the first product. In-app products are passed
                        // without one.
                        ImmutableList of = ImmutableList.of(str.startsWith(ProductIds.subscriptionPrefix) ? BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(list.get(0)).setOfferToken(list.get(0).getSubscriptionOfferDetails().get(0).getOfferToken()).build() : BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(list.get(0)).build());
                        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(of).build());
                        break;
                    }
                    // With z false, no purchase is launched, and owned purchases are reloaded
                    // instead.
                    refreshPurchasesAsync(activity, billingClient, str);
                    break;
                }
                // An OK response with an empty list means the id matched no product.
                Toast.makeText(activity, "Purchase Item not Found", 0).show();
                break;
            }
            // 7 is ITEM_ALREADY_OWNED, so the owned purchases are reloaded and the flags restored
            // instead of buying again.
            case 7:
                refreshPurchasesAsync(activity, billingClient, str);
                break;
            // Any code not listed above is logged at assert level.
            default:
                Log.wtf("BillingUtils_LOG", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
        }
    }

    /**
     * Restores the flags from purchase history. The in-app history is queried first, and its
     * callback then queries the subscription history, so the two run in sequence.
     */
    public static void queryPurchaseHistory(final Activity activity, final BillingClient billingClient, final List<String> productIds, final boolean z) {
        final QueryPurchaseHistoryParams build = QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build();
        billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType("inapp").build(), new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                // An error response or a null list clears both flags before the subscription query
                // still runs.
                if (billingResult.getResponseCode() != 0 || list == null) {
                    PrefsStore.setPremium(false);
                    PrefsStore.setRemoveAds(false);
                } else {
                    for (PurchaseHistoryRecord products : list) {
                        for (String str : products.getProducts()) {
                            // Only non-subscription ids found in productIds count here. Within
                            // that, the ".forever" id grants premium and the remove_ads id grants
                            // remove-ads.
                            if (!str.startsWith(ProductIds.subscriptionPrefix) && productIds.contains(str)) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("onPurchaseHistoryResponse: product purchase ");
                                sb.append(str);
                                if (!str.startsWith(ProductIds.subscriptionPrefix) && !str.equals("moon.bratavel8.iab.product.forever")) {
                                    if (str.equals("moon.bratavel8.iab.product.remove_ads") && !PrefsStore.isRemoveAds()) {
                                        PrefsStore.setRemoveAds(true);
                                        BillingUtils.showRemoveAdsDialog(activity);
                                    }
                                    continue;
                                }
                                if (!PrefsStore.isPremium()) {
                                    PrefsStore.setPremium(true);
                                    BillingUtils.showPremiumDialog(activity, null);
                                    // Returning here ends the in-app callback, so the
                                    // subscription-history query below is not started.
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reuses the "subs" params built at the top of the method.
                billingClient.queryPurchaseHistoryAsync(build, new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                        if (billingResult.getResponseCode() == 0 && list != null) {
                            // An empty subscription history shows the cannot_restore toast, but
                            // only when z is true. The loop below then has nothing to do.
                            if (list.isEmpty()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!z) {
                                            return;
                                        }
                                        Toast.makeText(activity, activity.getResources().getString(R.string.cannot_restore), 0).show();
                                    }
                                });
                            }
                            for (PurchaseHistoryRecord products : list) {
                                for (String str : products.getProducts()) {
                                    // Here subscription ids are included too. Any
                                    // subscription-prefixed or ".forever" id in productIds grants
                                    // premium, and granting it ends the callback.
                                    if (productIds.contains(str)) {
                                        StringBuilder sb = new StringBuilder();
                                        sb.append("onPurchaseHistoryResponse: product purchase ");
                                        sb.append(str);
                                        if (!str.startsWith(ProductIds.subscriptionPrefix) && !str.equals("moon.bratavel8.iab.product.forever")) {
                                            if (str.equals("moon.bratavel8.iab.product.remove_ads") && !PrefsStore.isRemoveAds()) {
                                                PrefsStore.setRemoveAds(true);
                                                BillingUtils.showRemoveAdsDialog(activity);
                                            }
                                            continue;
                                        }
                                        if (!PrefsStore.isPremium()) {
                                            PrefsStore.setPremium(true);
                                            BillingUtils.showPremiumDialog(activity, null);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * For each purchase: if its products contain str and it is PURCHASED (state 1), the matching
     * flag is granted. A purchase that does not contain str clears both flags and recreates the
     * activity.
     */
    @SuppressLint({"MissingPermission"})
    public static void restorePurchases(Activity activity, List<Purchase> list, String str) {
        for (Purchase next : list) {
            if (next.getProducts().contains(str)) {
                if (next.getPurchaseState() == 1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("restorePurchases: sku = ");
                    sb.append(str);
                    // Ids that are neither subscription-prefixed nor ".forever" can grant only
                    // remove-ads, and only for the remove_ads id. Other one-time ids change
                    // nothing.
                    if (!str.startsWith(ProductIds.subscriptionPrefix) && !str.equals("moon.bratavel8.iab.product.forever")) {
                        if (str.equals("moon.bratavel8.iab.product.remove_ads") && !PrefsStore.isRemoveAds()) {
                            PrefsStore.setRemoveAds(true);
                            showRemoveAdsDialog(activity);
                        }
                        continue;
                    }
                    if (!PrefsStore.isPremium()) {
                        PrefsStore.setPremium(true);
                        showPremiumDialog(activity, null);
                    }
                }
            } else {
                // This runs once for each non-matching purchase, in list order. For example, with
                // the list [other, target], the flags are first cleared and the activity
                // recreated, then the target purchase sets premium again. An empty list changes
                // nothing.
                PrefsStore.setPremium(false);
                PrefsStore.setRemoveAds(false);
                activity.recreate();
            }
        }
    }

    /**
     * Builds the premium dialog, sizes its window to fill the screen, sets a window background
     * resource, then shows it. The listener may be null, as every call in this class passes.
     */
    public static void showPremiumDialog(Activity activity, DialogListener dialogListener) {
        PremiumDialog premiumDialog = new PremiumDialog(activity, dialogListener);
        Window window = premiumDialog.getWindow();
        window.setLayout(-1, -1);
        window.setBackgroundDrawableResource(17170445);
        premiumDialog.show();
    }

    /**
     * Same window setup as showPremiumDialog, but for the remove-ads dialog, which takes no
     * listener.
     */
    public static void showRemoveAdsDialog(Activity activity) {
        RemoveAdsDialog removeAdsDialog = new RemoveAdsDialog(activity);
        Window window = removeAdsDialog.getWindow();
        window.setLayout(-1, -1);
        window.setBackgroundDrawableResource(17170445);
        removeAdsDialog.show();
    }

    /**
     * Entry point for buying product str: details are queried with launch enabled, either at once
     * or after a new connection succeeds.
     */
    @SuppressLint({"MissingPermission"})
    public static void submitPurchases(final Activity activity, BillingClient billingClient, PurchasesUpdatedListener purchasesUpdatedListener, final String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("submitPurchases: ");
        sb.append(billingClient.isReady());
        if (billingClient.isReady()) {
            queryPurchase(activity, billingClient, str, true);
            return;
        }
        // Not ready: connect a fresh client and query once setup succeeds
        final BillingClient newClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(purchasesUpdatedListener).build();
        // The new client is used only in this callback. A failed setup only builds a log string,
        // and nothing is retried.
        newClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    queryPurchase(activity, newClient, str, true);
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("onPurchasesUpdated: Error ");
                sb.append(billingResult.getDebugMessage());
            }

            // A disconnect is ignored, so no reconnection is attempted.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
}
