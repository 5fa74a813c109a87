/*
 * Runs the home screen: a two-page pager with Home and Topic tabs, a side drawer of menu links, a
 * premium button, and an add button that opens a single-photo picker. onContentReady binds the
 * views, makes this activity their click listener, then builds the drawer and the pager. The tab
 * highlight is set from two places, the page-change listener and the tab clicks, and both apply
 * the same icon and color pairs, so a change to one must be made in the other. On back, the
 * activity first returns from the second page to the first, then closes an open drawer, and only
 * then hands off to the exit helper.
 */
package remove.background.photo.editor.changebackground.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import remove.background.photo.editor.changebackground.R;
import com.google.android.material.navigation.NavigationView;
import com.obravia.base.activity.MainActivityBaseNoGallery;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;

import app.util.AppConstants2;

import po.HomePagerAdapter;

import tools.EditMode;

import t1.AppExitHelper;

public final class MainActivity extends MainActivityBaseNoGallery {

    @SuppressLint({"InvalidAnalyticsName", "Range"})
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer is closed before acting on any item, so it is shut when the chosen screen or
        // dialog appears. The method returns true for every item, so an id with no case only
        // closes the drawer.
        drawerLayout.closeDrawer(8388611);
        switch (item.getItemId()) {
            case 2131363301:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case 2131363302:
                AppConstants2.sendFeedback(this, getString(2131886817), getString(R.string.app_name), getString(2131887720));
                break;
            case 2131363303:
                // Both legal pages pass through openWebPage under the key LOAD_WEB_SERVICE, the
                // one extra that WebViewActivity.loadContent reads back. Only these two asset
                // paths get a title there.
                openWebPage("LOAD_WEB_SERVICE", "file:///android_asset/pol.html");
                break;
            case 2131363305:
                showRateDialog();
                break;
            case 2131363306:
                openSettings();
                break;
            case 2131363307:
                // The share text is a resource string with the package name appended to its end.
                shareApp(getString(2131886255) + getPackageName());
                break;
            case 2131363308:
                openWebPage("LOAD_WEB_SERVICE", "file:///android_asset/tos.html");
                break;
        }
        return true;
    }

    // ── UI refs ───────────────────────────────────────────────────────
    public ImageView ivMenu, btnAdd;
    public TextView btnPremium;
    public TextView txtHome, txtTopic;
    public ImageView btnHome, btnTopic;
    public LinearLayout layoutHome, layoutTopic;
    /**
     * Stays null if the layout has no view with this id; every use in this class checks for null
     * first.
     */
    public ViewPager viewPager;
    public HomePagerAdapter pagerAdapter;

    // ── Lifecycle ─────────────────────────────────────────────────────
    @Override
    public int getLayoutId() {
        return 2131558689;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options-menu selection is consumed without any action taken.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs after super.onCreate, so it sees whatever the base class set up there.
        initData();
    }

    // ── Views ─────────────────────────────────────────────────────────
    @Override
    public void onContentReady() {
        btnPremium     = findViewById(2131362128);
        btnHome        = findViewById(2131362119);
        btnTopic       = findViewById(2131362156);
        txtHome        = findViewById(2131364007);
        txtTopic       = findViewById(2131364010);
        layoutHome     = findViewById(2131362870);
        layoutTopic    = findViewById(2131362883);
        btnAdd         = findViewById(2131362099);

        // Home starts marked as selected, with the same icon and color that the page-change
        // listener uses for position 0.
        btnHome.setImageResource(2131231711);
        txtHome.setTextColor(ContextCompat.getColor(this, 2131100830));

        btnPremium.setOnClickListener(this);
        layoutHome.setOnClickListener(this);
        layoutTopic.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        ivMenu = findViewById(2131362121);
        ivMenu.setOnClickListener(this);

        // onClick uses drawerLayout without a null check, so the drawer is set up here, in the
        // same step that attaches the click listeners.
        setupDrawer();
        setupViewPager();
    }

    public final void setupDrawer() {
        drawerLayout = findViewById(2131362359);
        // The gravity value 8388611 is the same one that is opened, closed and checked elsewhere
        // in this class; 8388613 appears only here.
        drawerLayout.setViewScale(8388611, 0.9f);
        drawerLayout.setViewElevation(8388611, 20f);
        drawerLayout.useCustomBehavior(8388613);
        ((NavigationView) findViewById(2131363309)).setNavigationItemSelectedListener(this);
    }

    public final void setupViewPager() {
        viewPager = findViewById(2131363370);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        if (viewPager != null) viewPager.setAdapter(pagerAdapter);
        // Swipes keep the tabs in step: position 0 lights Home and dims Topic, and any other
        // position does the reverse.
        if (viewPager != null) viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int p, float o, int px) {}
            @Override public void onPageSelected(int position) {
                if (position == 0) {
                    btnHome.setImageResource(2131231711);
                    btnTopic.setImageResource(2131231915);
                    txtHome.setTextColor(ContextCompat.getColor(MainActivity.this, 2131100830));
                    txtTopic.setTextColor(ContextCompat.getColor(MainActivity.this, 2131100829));
                } else {
                    btnHome.setImageResource(2131231710);
                    btnTopic.setImageResource(2131231934);
                    txtHome.setTextColor(ContextCompat.getColor(MainActivity.this, 2131100829));
                    txtTopic.setTextColor(ContextCompat.getColor(MainActivity.this, 2131100830));
                }
            }
            @Override public void onPageScrollStateChanged(int s) {}
        });
    }

    // ── Back ──────────────────────────────────────────────────────────
    @Override
    public void onBackPressed() {
        // True only when the pager shows page 1, the Topic page. Back then animates to page 0
        // instead of leaving.
        boolean homeSelected = viewPager != null && viewPager.getCurrentItem() == 1;
        if (homeSelected) {
            if (viewPager != null) viewPager.setCurrentItem(0, true);
        } else if (drawerLayout != null && drawerLayout.isDrawerOpen(8388611)) {
            drawerLayout.closeDrawer(8388611);
        } else {
            // Reached on page 0 with the drawer shut, or when the pager is missing and the drawer
            // is shut or missing.
            AppExitHelper.handleExit(this);
        }
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onClick(View view) {
        // The menu icon toggles the drawer between open and shut.
        if (view.getId() == 2131362121) {
            if (drawerLayout.isDrawerOpen(8388611)) drawerLayout.closeDrawer(8388611);
            else drawerLayout.openDrawer(8388611);
        } else if (view.getId() == 2131362128) {
            Intent premiumIntent = new Intent();
            premiumIntent.setClass(this, PremiumMemberActivity.class);
            startActivity(premiumIntent);
        } else if (view.getId() == 2131362099) {
            // The picker asks for a single photo, with no camera entry and no preview step.
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(false)
                    .setPreviewEnabled(false)
                    .start(this, 233, EditMode.NONE.ordinal());
        } else if (view.getId() == 2131362870) {
            // Home tab
            btnHome.setImageResource(2131231711);
            // Applies the page-0 highlight straight away and then moves the pager. When the page
            // actually changes, onPageSelected fires as well and sets the same values again.
            btnTopic.setImageResource(2131231915);
            txtHome.setTextColor(ContextCompat.getColor(this, 2131100830));
            txtTopic.setTextColor(ContextCompat.getColor(this, 2131100829));
            if (viewPager != null) viewPager.setCurrentItem(0, true);
        } else if (view.getId() == 2131362883) {
            // Topic tab
            btnHome.setImageResource(2131231710);
            // This mirrors the Home branch for page 1, and the page-change listener reapplies the
            // same colors and icons.
            btnTopic.setImageResource(2131231934);
            txtHome.setTextColor(ContextCompat.getColor(this, 2131100829));
            txtTopic.setTextColor(ContextCompat.getColor(this, 2131100830));
            if (viewPager != null) viewPager.setCurrentItem(1, true);
        }
    }

    public final void openSettings() {
        Intent i = new Intent();
        i.setClass(this, SettingActivity.class);
        startActivity(i);
    }

    public final void openWebPage(String key, String value) {
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra(key, value);
        // The key is used as the extra name and the value as its content. WebViewActivity reads
        // only LOAD_WEB_SERVICE. Unlike SettingActivity.openWebPage, this call adds
        // FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}
