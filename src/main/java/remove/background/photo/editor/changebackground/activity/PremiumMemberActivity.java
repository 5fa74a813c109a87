/*
 * Runs the premium subscription screen: three plan rows (yearly, monthly, weekly), a buy button,
 * restore and manage links, and a banner pager that advances on a timer. onContentReady binds the
 * views, hands four text views to the base class for price display, selects the yearly plan, and
 * builds the banner. Each plan tap tells the base the plan through selectPayButton, logs an
 * analytics event, and recolors the rows through selectPlan; buying, restoring and managing go to
 * base-class methods. The slide timer runs on a main-thread handler through the shared
 * sliderRunnable field, and it is cancelled in onPause and reposted in onResume.
 */
package remove.background.photo.editor.changebackground.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.baseapp.activity.PremiumMemberActivityNewBase;

import java.util.ArrayList;

import adapter.BannerAdapter;

import ads.reward.AppPrefs;

import remove.background.photo.editor.changebackground.fragment.PhotoFragmentMain;

import banner.BannerItem;

import ads.config.AdConfig;

/**
 * PremiumMemberActivity — manual banner ViewPager2, selectPlan(), Yearly default.
 */
public class PremiumMemberActivity extends PremiumMemberActivityNewBase {

    public ViewPager2 pagerBanner;
    public RelativeLayout layoutWeekly, layoutYearly, layoutMonthly;
    public LinearLayout btnSubmit;
    /**
     * Items are only appended, and only in setupBanner, which adds three on each call.
     */
    public ArrayList<BannerItem> banners = new ArrayList<>();
    /**
     * Tied to the main looper, so the slide runnable changes the pager on the UI thread.
     */
    public Handler sliderHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by startAutoScroll. onPause and onResume cancel and repost this same instance.
     */
    public Runnable sliderRunnable;

    public TextView txtYearlyLabel, txtMonthlyLabel, txtWeeklyLabel;
    public TextView txtPremiumTitle, txtBadge;
    public TextView txtYearlyPrice, txtMonthlyPrice, txtWeeklyPrice, txtWeeklyPeriod;
    public TextView txtYearlyPeriod, txtMonthlyPeriod, txtMonthlyName;

    @Override
    public void onPause() {
        super.onPause();
        // Stops the slide loop so the pager does not advance while the screen is hidden.
        sliderHandler.removeCallbacks(sliderRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner moves on only while the screen is shown.
        sliderHandler.removeCallbacks(sliderRunnable);
        sliderHandler.postDelayed(sliderRunnable, 4000);
    }

    // ── selectPlan ────────────────────────────────────────────────────

    public final void selectPlan(RelativeLayout selectedLayout) {
        // Matches by identity against the three row fields, so onContentReady must have bound
        // them; any other layout changes nothing. Each branch sets every label, price and period
        // view to one of two color resources and swaps the badge background. Views that are left
        // out of a branch keep their previous color.
        if (selectedLayout == layoutYearly) {
            // ── Yearly selected ──
            txtYearlyLabel.setTextColor(getResources().getColor(2131099904));
            txtYearlyPrice.setTextColor(getResources().getColor(2131099904));
            txtMonthlyPrice.setTextColor(getResources().getColor(2131099904));
            txtYearlyPeriod.setTextColor(getResources().getColor(2131099904));
            // The badge takes one background for the yearly row, and the monthly and weekly rows
            // share a second one.
            txtBadge.setBackgroundResource(2131231128);
            txtWeeklyLabel.setTextColor(getResources().getColor(2131099905));
            txtMonthlyLabel.setTextColor(getResources().getColor(2131099905));
            txtWeeklyPrice.setTextColor(getResources().getColor(2131099905));
            txtWeeklyPeriod.setTextColor(getResources().getColor(2131099905));
            txtMonthlyPeriod.setTextColor(getResources().getColor(2131099905));
            txtMonthlyName.setTextColor(getResources().getColor(2131099905));

        } else if (selectedLayout == layoutMonthly) {
            // ── Monthly selected ──
            txtBadge.setBackgroundResource(2131231129);
            txtYearlyPrice.setTextColor(getResources().getColor(2131099905));
            txtMonthlyPrice.setTextColor(getResources().getColor(2131099905));
            txtWeeklyPrice.setTextColor(getResources().getColor(2131099904));
            txtWeeklyPeriod.setTextColor(getResources().getColor(2131099905));
            txtYearlyLabel.setTextColor(getResources().getColor(2131099905));
            txtWeeklyLabel.setTextColor(getResources().getColor(2131099905));
            txtMonthlyLabel.setTextColor(getResources().getColor(2131099904));
            txtMonthlyPeriod.setTextColor(getResources().getColor(2131099904));
            txtMonthlyName.setTextColor(getResources().getColor(2131099905));
            txtYearlyPeriod.setTextColor(getResources().getColor(2131099905));

        } else if (selectedLayout == layoutWeekly) {
            // ── Weekly selected ──
            txtBadge.setBackgroundResource(2131231129);
            txtYearlyPrice.setTextColor(getResources().getColor(2131099905));
            txtMonthlyPrice.setTextColor(getResources().getColor(2131099905));
            txtWeeklyPrice.setTextColor(getResources().getColor(2131099905));
            txtWeeklyPeriod.setTextColor(getResources().getColor(2131099904));
            txtYearlyLabel.setTextColor(getResources().getColor(2131099905));
            txtMonthlyLabel.setTextColor(getResources().getColor(2131099905));
            txtWeeklyLabel.setTextColor(getResources().getColor(2131099904));
            txtMonthlyPeriod.setTextColor(getResources().getColor(2131099905));
            txtMonthlyName.setTextColor(getResources().getColor(2131099904));
            txtYearlyPeriod.setTextColor(getResources().getColor(2131099905));
        }
    }

    // ── Banner ────────────────────────────────────────────────────────

    public final void setupBanner() {
        // Three image banners with empty text are added. The adapter's click callback does
        // nothing, and the timer is started over the list size, 3 on the first call.
        pagerBanner = findViewById(2131364049);
        banners.add(new BannerItem(2131231989, ""));
        banners.add(new BannerItem(2131231990, ""));
        banners.add(new BannerItem(2131231991, ""));

        BannerAdapter adapter = new BannerAdapter(this, banners, new BannerAdapter.BannerItemListener() {
            @Override
            public void onBannerClick(BannerItem item) { }
        }, PhotoFragmentMain.hideTextType);

        pagerBanner.setAdapter(adapter);
        // One page on each side is kept built, so the next slide is ready when the timer moves to
        // it.
        pagerBanner.setOffscreenPageLimit(1);
        startAutoScroll(banners.size());
    }

    /**
     * Each run moves one page forward and wraps to 0 at total. With total 3, the pages go 1, 2, 0,
     * 1 and so on, one step every 4000 ms. The runnable reposts itself, so the loop lasts until
     * removeCallbacks is called. total is captured once, so items added to banners later are never
     * reached.
     */
    public final void startAutoScroll(int total) {
        long delay = 4000;
        sliderRunnable = new Runnable() {
            @Override
            public void run() {
                int next = pagerBanner.getCurrentItem() + 1;
                if (next >= total) next = 0;
                pagerBanner.setCurrentItem(next);
                sliderHandler.postDelayed(this, delay);
            }
        };
        // The first step is posted with no delay. If onResume runs afterwards, it replaces this
        // post with one delayed by 4000 ms.
        sliderHandler.post(sliderRunnable);
    }

    // ── onContentReady ────────────────────────────────────────────────

    @Override
    public void onContentReady() {
        // This id is the close control; onClick finishes the activity for it.
        findViewWithClick(2131363400, this);

        layoutYearly  = (RelativeLayout) findViewWithClick(2131362161, this);
        layoutMonthly = (RelativeLayout) findViewWithClick(2131362122, this);
        layoutWeekly  = (RelativeLayout) findViewWithClick(2131362160, this);
        btnSubmit     = (LinearLayout) findViewWithClick(2131362154, this);

        txtPremiumTitle = (TextView) findViewWithClick(2131363979, this);
        findViewById(2131363971).setOnClickListener(this); // tvRestore
        findViewById(2131363925).setOnClickListener(this); // btnManage

        // TextViews
        txtYearlyLabel   = findViewById(2131363996);
        txtMonthlyLabel  = findViewById(2131363930);
        txtWeeklyLabel   = findViewById(2131363995);
        txtBadge         = findViewById(2131362046);

        txtYearlyPeriod  = findViewById(2131362493);
        txtMonthlyPeriod = findViewById(2131362491);
        txtMonthlyName   = findViewById(2131362492);

        txtYearlyPrice   = findViewById(2131363928);
        txtWeeklyPrice   = findViewById(2131363926);
        txtWeeklyPeriod  = findViewById(2131363927);
        txtMonthlyPrice  = findViewById(2131363929);
        // The views the base fills with the store's prices.
        yearlyPriceView = txtYearlyPrice;
        yearlyMonthlyPriceView = txtMonthlyPrice;
        monthlyPriceView = txtWeeklyPrice;
        weeklyPriceView = txtWeeklyPeriod;

        // Default: Yearly
        selectPayButton(PlanType.YEARLY, layoutWeekly, layoutMonthly, layoutYearly, txtPremiumTitle);
        // selectPayButton and selectPlan are called as a pair here and in every plan click, so the
        // base's chosen plan and the row colors stay in agreement.
        selectPlan(layoutYearly);

        // setupBanner runs on each onContentReady, and each run adds three more banner items to
        // the shared list.
        setupBanner();
    }

    @Override
    public void applyImmersiveUi() {
        // Acts only when the stored hide-navigation preference is on, with
        // AdConfig.hideNavigationBarEnabled as its default. It sets the status bar color and
        // switches to sticky immersive mode with the navigation bar hidden and a full-screen
        // layout.
        if (AppPrefs.getInstance().getBoolean(AdConfig.hideNavigationBarKey, AdConfig.hideNavigationBarEnabled)) {
            getWindow().setStatusBarColor(
                    ContextCompat.getColor(this, 2131100841));
            // FLAG_NOT_FOCUSABLE is set before the system UI flags and cleared right after them,
            // so the window ends up focusable again.
            getWindow().setFlags(
                    android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().getDecorView().setSystemUiVisibility(
                    android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().clearFlags(
                    android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    // ── onClick ───────────────────────────────────────────────────────

    @Override
    public void onClick(View view) {
        // Every plan row takes the same three steps: pass the plan to the base, log an event with
        // no parameters, and recolor the rows.
        if (view.getId() == 2131363400) {
            finish();
        } else if (view.getId() == 2131362161) {
            selectPayButton(PlanType.YEARLY, layoutWeekly, layoutMonthly, layoutYearly, txtPremiumTitle);
            FirebaseAnalytics.getInstance(this).logEvent("SUBSCRIPTION_1YEAR_CLICK_EVENT", null);
            selectPlan(layoutYearly);
        } else if (view.getId() == 2131362122) {
            selectPayButton(PlanType.MONTHLY, layoutWeekly, layoutMonthly, layoutYearly, txtPremiumTitle);
            FirebaseAnalytics.getInstance(this).logEvent("SUBSCRIPTION_1MONTH_CLICK_EVENT", null);
            selectPlan(layoutMonthly);
        } else if (view.getId() == 2131362160) {
            selectPayButton(PlanType.WEEKLY, layoutWeekly, layoutMonthly, layoutYearly, txtPremiumTitle);
            FirebaseAnalytics.getInstance(this).logEvent("SUBSCRIPTION_1MONTH_CLICK_EVENT", null);
            selectPlan(layoutWeekly);
        } else if (view.getId() == 2131362154) {
            FirebaseAnalytics.getInstance(this).logEvent("BTN_SUBMIT_PREMIUM_CLICK_EVENT", null);
            launchPurchaseFlow();
        } else if (view.getId() == 2131363971) {
            restorePurchases();
        } else if (view.getId() == 2131363925) {
            openSubscriptionPage();
        }
    }

    @Override
    public int getLayoutId() { return 2131558690; }
}
