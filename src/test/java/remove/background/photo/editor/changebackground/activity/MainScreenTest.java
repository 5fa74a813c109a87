/*
 * Builds the main activity under Robolectric to check its tabs, back handling and side drawer. It
 * also checks the drawer's menu targets, the rating dialog, the premium and add buttons, and the
 * purchase refresh done at start-up. start() can run more than once in a case; each call builds a
 * new MainActivity and replaces the field that next() and tapItem() read. BillingClient is reset
 * before each case, and the purchase cases add purchases or set a failing history response before
 * calling start().
 */
package remove.background.photo.editor.changebackground.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;
import com.obravia.libdrawer.fantasyslide.FantasyDrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.dialog.PremiumDialog;
import app.dialog.RemoveAdsDialog;
import app.util.PrefsStore;
import rate.RateDialog;
import tools.EditMode;
import remove.background.photo.editor.changebackground.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // Clears the purchases and history response set on BillingClient, so one case's purchases
        // do not leak into the next.
        BillingClient.reset();
    }

    private MainActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work posted during setup, such as the fragment transactions and the start-up
        // purchase refresh, before any assertions.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private Intent next() {
        // Each call consumes one recorded start, so the checks below read starts in the order the
        // taps made them.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsFirstAndTabsAndBackSwitchPages() {
        start();
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof ContentStoriesFragment);
        assertEquals(main.getColor(R.color.tab_text_selected), main.txtHome.getCurrentTextColor());

        main.findViewById(R.id.layoutTopic).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.ic_topic_selected, shadowOf(main.btnTopic.getDrawable()).getCreatedFromResId());
        assertEquals(main.getColor(R.color.tab_text_selected), main.txtTopic.getCurrentTextColor());

        // Back on the Topic page returns to Home, and a second back on Home asks to exit. Only the
        // dialog's positive button finishes the activity.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.ic_home_selected, shadowOf(main.btnHome.getDrawable()).getCreatedFromResId());

        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    /** Runs the drawer's slide animation frame by frame. */
    private void settle(FantasyDrawerLayout drawer) {
        // 50 steps of 20 ms give one second of virtual time. computeScroll is called after each
        // step because the slide only moves forward there.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    @Test
    public void menuOpensAndClosesTheDrawerAndBackClosesIt() {
        start();
        FantasyDrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        main.findViewById(R.id.btnMenu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // While the drawer is open, the main content is scaled down to 0.9.
        assertEquals(0.9f, drawer.getChildAt(0).getScaleX(), 0.001f);
        main.findViewById(R.id.btnMenu).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        drawer.openDrawer(Gravity.START);
        settle(drawer);
        // With the drawer open, back closes the drawer instead of leaving the activity.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openDrawerIsDrawnAboveTheContent() {
        start();
        FantasyDrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        main.findViewById(R.id.btnMenu).performClick();
        settle(drawer);
        View nav = main.findViewById(R.id.nav_view);
        int[] at = new int[2];
        nav.getLocationInWindow(at);
        int x = nav.getWidth() / 2, y = nav.getHeight() / 2;
        // The drawer's centre pixel drawn alone must match the same point in the whole window's
        // drawing, which holds only if nothing is drawn over the drawer there.
        assertEquals(draw(nav).getPixel(x, y), draw(main.getWindow().getDecorView()).getPixel(at[0] + x, at[1] + y));
    }

    private void tapItem(int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction fires the menu item as a real tap would, and the idle runs the
        // work it posts.
        nav.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drawerItemsReachTheirScreens() {
        start();
        tapItem(R.id.nav_about);
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
        tapItem(R.id.nav_setting);
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
        tapItem(R.id.nav_policy);
        assertEquals("file:///android_asset/pol.html", next().getStringExtra("LOAD_WEB_SERVICE"));
        tapItem(R.id.nav_terms);
        Intent terms = next();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("file:///android_asset/tos.html", terms.getStringExtra("LOAD_WEB_SERVICE"));

        tapItem(R.id.nav_feedback);
        // Feedback and share are started wrapped in another intent that carries the real one in
        // EXTRA_INTENT.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + main.getString(R.string.email_feedback), mail.getDataString());

        tapItem(R.id.nav_share);
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + main.getPackageName()));
    }

    @Test
    public void rateBelowFourThanksAndFourOrMoreAsksForAReview() {
        start();
        tapItem(R.id.nav_rate);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog);
        ((RatingBar) rate.findViewById(R.id.rateStars)).setRating(2);
        rate.findViewById(R.id.btnRateSubmit).performClick();
        assertEquals(main.getString(R.string.rate_thanks), ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isShowing());

        // The toast is reset so the null check below cannot pass or fail on the earlier toast.
        ShadowToast.reset();
        tapItem(R.id.nav_rate);
        rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.rateStars)).setRating(5);
        rate.findViewById(R.id.btnRateSubmit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isShowing());
    }

    @Test
    public void premiumAndAddButtonsOpenTheirScreens() {
        start();
        main.findViewById(R.id.btnPremium).performClick();
        assertEquals(PremiumMemberActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.btnAdd).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // Add opens the picker with the same request code 233 as the home tools, with no edit
        // mode.
        assertEquals(233, picker.requestCode);
        assertEquals(EditMode.NONE.ordinal(), picker.intent.getIntExtra("MODE", -1));
    }

    @Test
    public void startUpRefreshSetsTheFlagsOfPastPurchases() {
        // Purchases added to BillingClient stay until the next @Before, so each new start() sees
        // all earlier purchases. The remove-ads in-app purchase sets only the remove-ads flag and
        // shows RemoveAdsDialog. The yearly subscription then also sets premium and shows
        // PremiumDialog.
        start();
        assertFalse(PrefsStore.isPremium() || PrefsStore.isRemoveAds());
        BillingClient.addPurchase("inapp", new Purchase(Collections.singletonList("moon.bratavel8.iab.product.remove_ads"), 1, true, "t1"));
        start();
        assertTrue(PrefsStore.isRemoveAds());
        assertFalse(PrefsStore.isPremium());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RemoveAdsDialog);
        BillingClient.addPurchase("subs", new Purchase(Collections.singletonList("moon.bratavel8.iab.subs_1year"), 1, true, "t2"));
        start();
        assertTrue(PrefsStore.isPremium());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PremiumDialog);
    }

    @Test
    public void startUpRefreshClearsFlagsWhenTheHistoryFails() {
        PrefsStore.setPremium(true);
        PrefsStore.setRemoveAds(true);
        // Both flags are set first, so the checks show that a failed history query clears them.
        BillingClient.setHistoryResponseCode(BillingClient.BillingResponseCode.ERROR);
        start();
        assertFalse(PrefsStore.isPremium());
        assertFalse(PrefsStore.isRemoveAds());
    }
}
