package app.billing;

/**
 * The plan chosen on the premium screen, written by PremiumMemberActivityNewBase.selectPayButton
 * and read by BillingUtils. Every subscription id starts with subscriptionPrefix; the in-app ids
 * ("...iab.product.*") do not.
 */
public class ProductIds {
    public static String selectedProductId = "moon.bratavel8.iab.subs_1year";
    public static String subscriptionPrefix = "moon.bratavel8.iab.subs";
}
