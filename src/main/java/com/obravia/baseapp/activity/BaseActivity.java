/*
 * Base activity that applies immersive system-bar flags, handles the lifecycle of up to four
 * optional ad views found by id, and offers toolbar, rating and store-page helpers. onCreate
 * applies the immersive UI before super.onCreate and logs an analytics event named after the
 * concrete class. onWindowFocusChanged applies the flags again. Every ad method looks the ad
 * fields up again in the current layout, so a field stays null when the layout lacks that id.
 * Subclasses supply getLayoutId and onContentReady, and get results for request code 52 through
 * onPermissionResult. The rating path is showRateDialog, then requestReview for high ratings, then
 * openStorePage when the review flow fails.
 */
package com.obravia.baseapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalrezo.richads.networking.ads.FlexibleBanner;
import com.dalrezo.richads.networking.ads.FlexibleMiniBanner;
import com.dalrezo.richads.networking.ads.MaterialAdView2;
import com.dalrezo.richads.networking.ads.MediumlAdView2;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.baseapp.R;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.List;

import app.util.AppConstants;

import ads.reward.AppPrefs;

import ads.config.AdConfig;

import rate.RateDialog;

/**
 * Implements OnClickListener so that subclasses can pass this to setupToolbar and reach the back
 * handling in onClick.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate and used as the Toast context in the rating dialog listener. It is
     * null until onCreate has run.
     */
    public Activity activity;

    // Các banner quảng cáo, trở thành View sau khi inflate chúng
    public MaterialAdView2 rectAdView;
    public MediumlAdView2 mediumAdView;
    public FlexibleBanner bannerAdView;
    public FlexibleMiniBanner miniBanner;

    public final HashMap<String, String> valueMap = new HashMap<>();

    /**
     * Dismisses each BottomSheetDialogFragment attached to the given manager and skips null
     * entries and other fragment types. An exception is printed and swallowed, so the loop stops
     * there and any remaining sheets stay open.
     */
    public static void dismissBottomSheets(FragmentManager fragmentManager) {
        try {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments == null) {
                return;
            }

            for (Fragment fragment : fragments) {
                if (fragment == null || !(fragment instanceof BottomSheetDialogFragment)) {
                } else {
                    ((BottomSheetDialogFragment) fragment).dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Completion callback of requestReview. On success it launches the in-app review with the
     * returned ReviewInfo. On failure it falls back to the store page, so the user still gets a
     * way to rate.
     */
    private void onReviewFlowResult(ReviewManager reviewManager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            reviewManager.launchReviewFlow(this, reviewInfo);
        } else {
            openStorePage();
        }
    }
    /**
     * Looks the view up through super.findViewById and attaches the listener only when both the
     * view and the listener are non-null. It returns null for an id that is not in the layout. T
     * is inferred from the caller's assignment, so a wrong target type fails with a
     * ClassCastException at the caller.
     */
    public final <T extends View> T findViewWithClick(int id, View.OnClickListener onClickListener) {
        T v = super.findViewById(id);
        if (v != null && onClickListener != null)
            v.setOnClickListener(onClickListener);
        return v;
    }

    /**
     * Sends every lookup through findViewWithClick without a listener. That method calls
     * super.findViewById, which keeps this override from recursing. The override is final, so
     * subclasses cannot change it.
     */
    @Override
    public final <T extends View> T findViewById(int id) {
        return findViewWithClick(id, null);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the ad slots keep their layout space and the content
     * does not shift when showAdViews makes them visible again.
     */
    public void hideAdViews() {
        rectAdView = findViewById(R.id.rectAdView);
        mediumAdView = findViewById(R.id.mediumAdView);
        bannerAdView = findViewById(R.id.bannerAdView);
        miniBanner = findViewById(R.id.miniBanner);
        // Kiểm tra null trước khi gán visibility
        if (rectAdView != null) {
            rectAdView.setVisibility(View.INVISIBLE);
        }

        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.INVISIBLE);
        }
        if (miniBanner != null) {
            miniBanner.setVisibility(View.INVISIBLE);
        }
        if (mediumAdView != null) {
            mediumAdView.setVisibility(View.INVISIBLE);
        }
    }

    public void applyImmersiveUi() {
        // Reads the stored preference and falls back to AdConfig.hideNavigationBarEnabled when
        // nothing has been saved.
        boolean shouldHideNavigationBar = AppPrefs.getInstance().getBoolean(AdConfig.hideNavigationBarKey, AdConfig.hideNavigationBarEnabled);
        // Example: with AppConstants.isEnabled true the flags are LIGHT_STATUS_BAR,
        // IMMERSIVE_STICKY and HIDE_NAVIGATION. With it false, only the last two are set.
        int visibilityFlags =
            app.util.AppConstants.isEnabled
                ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // When the preference is false nothing is changed, including the status bar color.
        if (shouldHideNavigationBar) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_status_bar));
            // Tạm thời bỏ focus cửa sổ để áp dụng cờ giao diện hệ thống
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.getWindow().getDecorView().setSystemUiVisibility(visibilityFlags);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * The layout must contain all three toolbar ids, or the setter calls throw a
     * NullPointerException. A title id of 0 shows app_name. A select icon of 0 hides the select
     * button with GONE. The back and select buttons share the same listener.
     */
    public void setupToolbar(int id, int select, View.OnClickListener onClickListener) {
        ImageView ivBack = findViewById(R.id.app_toolbar_back);
        ImageView ivSave = findViewById(R.id.app_toolbar_select);
        TextView title = findViewById(R.id.app_toolbar_text);
        ivBack.setOnClickListener(onClickListener);
        ivSave.setOnClickListener(onClickListener);

        if (id != 0) {
            title.setText(getText(id));
        } else {
            title.setText(getText(R.string.app_name));
        }

        if (select != 0) {
            ivSave.setImageResource(select);
            ivSave.setVisibility(View.VISIBLE);
        } else {
            ivSave.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back button is handled. It returns RESULT_CANCELED and finishes. Clicks
        // on the select button or any other view do nothing unless a subclass overrides onClick.
        if (v.getId() == R.id.app_toolbar_back) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Returns 0 by default. Subclasses that call setContentView(getLayoutId()) must override it to
     * return a real layout resource.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Hook that BaseAboutActivity and the main activity bases call right after setContentView, so
     * views can be looked up here.
     */
    public void onContentReady(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the window flags are in place before any subclass sets
        // its content view.
        applyImmersiveUi();
        super.onCreate(savedInstanceState);
        activity = this;
        // The event name is the fully qualified class name of the running subclass, and no
        // parameters are sent.
        FirebaseAnalytics.getInstance(this).logEvent(getClass().getName(), null);
    }

    @Override
    public void onDestroy() {
        // Ads are destroyed before super.onDestroy, while the views are still attached and
        // findable by id.
        destroyAds();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 52 with non-empty arrays is forwarded, and only the first permission
        // and its result are passed on. Other codes are left to subclasses.
        if (requestCode == 52 && grantResults.length > 0 && permissions.length > 0) {
            boolean isPermissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            onPermissionResult(isPermissionGranted, permissions[0]);
        }
    }

    public void onPermissionResult(boolean isGranted, String permission) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads are resumed after super.onResume on every return to the foreground.
        resumeAds();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only when focus is gained, so the immersive flags are applied again after a dialog
        // or another window gives focus back.
        if (hasFocus) {
            applyImmersiveUi();
        }
    }

    /**
     * Resumes at most one group. A rect ad takes precedence, then a medium ad; only when neither
     * exists are the banner and the mini banner both resumed. Any exception is printed and
     * swallowed.
     */
    public void resumeAds() {
        try {
            rectAdView = findViewById(R.id.rectAdView);
            mediumAdView = findViewById(R.id.mediumAdView);
            bannerAdView = findViewById(R.id.bannerAdView);
            miniBanner = findViewById(R.id.miniBanner);
            // Kiểm tra null trước khi gọi phương thức
            if (rectAdView != null) {
                // Thiết lập lại
                rectAdView.resumeAd();
            } else {
                if (mediumAdView != null) {
                    // Thiết lập lại
                    mediumAdView.resumeAd();
                } else {
                    if (bannerAdView != null) {
                        // Thiết lập lại
                        bannerAdView.resumeBanner();
                    }
                    if (miniBanner != null) {
                        // Thiết lập lại
                        miniBanner.resumeMiniBanner();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same precedence as resumeAds: rect, then medium, then both banner types. Unlike
     * resumeAds it has no try/catch, so an exception here propagates into onDestroy.
     */
    public void destroyAds() {
        rectAdView = findViewById(R.id.rectAdView);
        mediumAdView = findViewById(R.id.mediumAdView);
        bannerAdView = findViewById(R.id.bannerAdView);
        miniBanner = findViewById(R.id.miniBanner);
        // Kiểm tra null trước khi gọi phương thức destroyAds
        if (rectAdView != null) {
            // Giải phóng tài nguyên cho quảng cáo hình chữ nhật
            rectAdView.destroyAds();
        } else {
            if (mediumAdView != null) {
                // Giải phóng tài nguyên cho quảng cáo Medium
                mediumAdView.destroyAds();
            } else {
                if (bannerAdView != null) {
                    // Giải phóng tài nguyên cho quảng cáo Banner
                    bannerAdView.destroyAds();
                }
                if (miniBanner != null) {
                    // Giải phóng tài nguyên cho quảng cáo Mini Banner
                    miniBanner.destroyAds();
                }
            }
        }
    }

    public void onAdsCleared() {

    }

    public void openStorePage() {
        // The market: scheme opens the store app directly on this app's own package listing.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack. NEW_DOCUMENT together with
        // MULTIPLE_TASK opens it in a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // If no app handles the market: URI, the ActivityNotFoundException is caught and the same
        // listing is opened as an https URL instead. That second launch is not guarded.
        try {

            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, intent);

        } catch (ActivityNotFoundException e) {
            // Nếu app CH-PLAY chưa được cài, không thực thi được nó
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Counterpart of hideAdViews. It makes every ad view present in the layout VISIBLE.
     */
    public void showAdViews() {
        rectAdView = findViewById(R.id.rectAdView);
        mediumAdView = findViewById(R.id.mediumAdView);
        bannerAdView = findViewById(R.id.bannerAdView);
        miniBanner = findViewById(R.id.miniBanner);
        // Kiểm tra null trước khi gán visibility
        if (rectAdView != null) {
            rectAdView.setVisibility(View.VISIBLE);
        }
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.VISIBLE);
        }
        if (miniBanner != null) {
            miniBanner.setVisibility(View.VISIBLE);
        }
        if (mediumAdView != null) {
            mediumAdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the asynchronous review-flow request. The result is handled in onReviewFlowResult on
     * completion, whether the request succeeds or fails.
     */
    public void requestReview() {
        ReviewManager reviewManager = ReviewManagerFactory.create(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> onReviewFlowResult(reviewManager, task));
    }

    /**
     * Shows the rating dialog. Cancelling dismisses it, and rating always dismisses it after
     * handling the score.
     */
    public void showRateDialog() {
        new RateDialog(this, new RateDialog.OnRateListener() {
            @Override
            public void onCancel(@Nullable Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRate(@Nullable Dialog dialog,
                          int rating) {
                // A rating of 4 or 5 starts the in-app review. For example, 3 shows the thanks
                // Toast instead.
                if (rating >= 4) {
                    // mở đánh giá trong ứng dụng
                    requestReview();
                } else {
                    Toast toast = Toast.makeText(activity,
                            getResources().getString(R.string.rate_thanks),
                            Toast.LENGTH_LONG);
                    toast.show();
                }

                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Logs the call and then starts the activity. A null intent is ignored.
     * ActivityNotFoundException is not caught here, so it reaches the catch block in
     * openStorePage.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
if (intent == null)             return;
        else context.startActivity(intent);
    }
}
