/*
 * Robolectric tests for the subscription paywall activity. Each test first sets any store data or
 * purchase outcome through BillingClient's static setters, then opens the activity, taps views and
 * asserts on the selected product id, card drawable levels, texts, toasts, dialogs, started
 * intents and PrefsStore premium flags. The looper is idled after each open and click so that
 * posted work has run before the asserts.
 */
package remove.background.photo.editor.changebackground.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import ads.config.PrefsStore;
import app.billing.ProductIds;
import app.dialog.PremiumDialog;
import remove.background.photo.editor.changebackground.R;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * Product id of the yearly plan, which the paywall selects on open and which the purchase and
     * manage-link tests use.
     */
    private static final String YEAR = "moon.bratavel8.iab.subs_1year";
    private PremiumMemberActivity paywall;

    /**
     * Runs before each test, so billing data set through BillingClient by one test does not carry
     * into the next.
     */
    @Before
    public void setUp() {
        BillingClient.reset();
    }

    /**
     * Keeps the activity in paywall for click and level to use, so each test has to call open
     * before those helpers.
     */
    private PremiumMemberActivity open() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClass(app, PremiumMemberActivity.class);
        // setup drives the activity through create, start and resume.
        paywall = Robolectric.buildActivity(PremiumMemberActivity.class, intent).setup().get();
        // Runs work the activity posted while starting, so asserts see the state after it has run.
        ShadowLooper.idleMainLooper();
        return paywall;
    }

    private void click(int id) {
        paywall.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private int level(int id) {
        // Each plan card's background is a LevelListDrawable, and the tests read level 1 as the
        // selected card and 0 as an unselected one.
        return ((LevelListDrawable) paywall.findViewById(id).getBackground()).getLevel();
    }

    @Test
    public void yearlyIsPreselectedAndEachCardSelectsItsPlan() {
        open();
        // The yearly plan is selected only by opening the screen, with no click.
        assertEquals(YEAR, ProductIds.selectedProductId);
        assertEquals(1, level(R.id.btnYearly));
        assertEquals(paywall.getString(R.string.txt_btn_yearly), ((TextView) paywall.findViewById(R.id.tvSubmit)).getText().toString());

        click(R.id.btnMonthly);
        assertEquals("moon.bratavel8.iab.subs_1month", ProductIds.selectedProductId);
        assertEquals(1, level(R.id.btnMonthly));
        // Selecting one card resets the others, so the yearly card drops back to level 0.
        assertEquals(0, level(R.id.btnYearly));
        assertEquals(paywall.getColor(R.color.color_plan_selected), ((TextView) paywall.findViewById(R.id.tvPriceMonthly)).getCurrentTextColor());

        click(R.id.btnWeekly);
        assertEquals("moon.bratavel8.iab.subs_7day", ProductIds.selectedProductId);
        assertEquals(1, level(R.id.btnWeekly));
        assertEquals(paywall.getString(R.string.txt_btn_1week), ((TextView) paywall.findViewById(R.id.tvSubmit)).getText().toString());
    }

    @Test
    public void storePricesAndTrialsFillTheCards() {
        // Prices are in micros, a million per currency unit, so 59_990_000 is 59.99 USD. The
        // weekly offer has a free first phase of P3D, an ISO 8601 period of three days, before the
        // paid weekly phase.
        BillingClient.setProductDetails(
                new ProductDetails(YEAR, "subs", Collections.singletonList(new SubscriptionOfferDetails("y",
                        Collections.singletonList(new PricingPhase(59_990_000, "$59.99", "USD", "P1Y"))))),
                new ProductDetails("moon.bratavel8.iab.subs_7day", "subs", Collections.singletonList(new SubscriptionOfferDetails("w",
                        Arrays.asList(new PricingPhase(0, "Free", "USD", "P3D"), new PricingPhase(2_990_000, "$2.99", "USD", "P1W"))))));
        open();
        assertEquals("$59.99", ((TextView) paywall.findViewById(R.id.tvPriceYearly)).getText().toString());
        // Pins the per-month line the activity derives from the yearly store price for this offer.
        assertEquals("4.0USD " + paywall.getString(R.string.txt_price_per_month), ((TextView) paywall.findViewById(R.id.tvPriceYearlyPerMonth)).getText().toString());
        click(R.id.btnWeekly);
        // Weekly's free three-day first phase turns the submit label into the trial text with "3"
        // as its argument.
        assertEquals(paywall.getString(R.string.start_exactly_day_free_trial, "3"), ((TextView) paywall.findViewById(R.id.tvSubmit)).getText().toString());
    }

    @Test
    public void withTheStandInNothingBecomesPremium() {
        open();
        // No flow result has been set since the reset, and the purchase ends with the cancel
        // toast.
        click(R.id.btnSubmit);
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        click(R.id.tvRestore);
        assertEquals(paywall.getString(R.string.cannot_restore), ShadowToast.getTextOfLatestToast());
        // Neither a cancelled purchase nor a failed restore may set either premium flag.
        assertFalse(PrefsStore.isPremium());
        assertFalse(PrefsStore.isRemoveAdSet());
    }

    @Test
    public void aPurchaseIsAcknowledgedAndMakesTheUserPremium() {
        open();
        // Must be set before the submit click, because clicking the submit button is what starts
        // the purchase flow that returns this result.
        BillingClient.setNextFlowResult(BillingClient.BillingResponseCode.OK,
                Collections.singletonList(new Purchase(Collections.singletonList(YEAR), 1, false, "token")));
        click(R.id.btnSubmit);
        assertTrue(PrefsStore.isPremium());
        // The purchase marks the user premium and is followed by the PremiumDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumDialog);
    }

    @Test
    public void manageOpensTheStoreAndCloseFinishes() {
        open();
        click(R.id.tvManage);
        Intent store = shadowOf(paywall).getNextStartedActivity();
        // The store link is built from the selected product, here the preselected yearly id, and
        // the app's package name. getNextStartedActivity also removes the intent from the shadow's
        // queue.
        assertEquals(paywall.getString(R.string.base_link_sub) + "sku=" + YEAR + "&package=" + paywall.getPackageName(), store.getDataString());
        click(R.id.premiumClose);
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void withoutNetworkThePaywallSaysSoAndCloses() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline before the activity starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        // The toast and finish both happen inside open.
        assertEquals(paywall.getString(R.string.txt_note_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(paywall.isFinishing());
    }
}
