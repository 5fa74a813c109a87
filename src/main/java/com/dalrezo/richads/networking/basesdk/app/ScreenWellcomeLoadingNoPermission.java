/*
 * Runs the app's splash screen. It applies locale and window styling, gets ad consent when
 * required, initialises mobile ads, waits up to eight seconds before setting up ad networks, and
 * then fades in the card, logo and app name. An in-app update check, reached from exitIfRequired,
 * checkAndShow, back press or a failed onCreate, always leads into navigateNext, which depending
 * on the splash mode waits for an app-open ad, starts an AdCountDownTimer for an interstitial, or
 * navigates directly. Public flags such as adShown and navigationScheduled are shared with
 * AdCountDownTimer and InterstitialAdListener, and onDestroy cancels the three timers and any
 * pending handler callbacks.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.dalrezo.richads.R;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import java.util.Arrays;
import java.util.List;

import app.util.AppConstants;
import app.util.LocaleHelper;

import ads.reward.AppPrefs;
import ads.reward.InterstitialAdManager;

import ads.session.AdSessionManager;
import ads.session.MultiplyBlend;

import adsloading.AdsLoader;
import network.NetworkUtils;

import ads.config.AdConfig;
import ads.config.AdConfig.AdShowMode;
import ads.config.AdConfig.AdNetwork;
import ads.config.AdUtils;
import ads.config.ConsentHelper;
import ads.config.PrefsStore;
import ads.config.RemoteConfigKeys;

public class ScreenWellcomeLoadingNoPermission extends AppCompatActivity implements View.OnClickListener {
    public Activity activity;
    public static final int ZERO = 0;
    public View logoView;
    public CardView cardView;
    public View appNameView;
    public AnimatorSet animatorSet = new AnimatorSet();
    public RelativeLayout splashView;
    /**
     * Built with the Looper of the thread that constructs the activity; onDestroy clears its
     * pending callbacks.
     */
    public Handler handler = new Handler();
    /**
     * Set by scheduleDelayedNavigation so the delayed step is posted at most once; onBackPressed
     * also reads it, and this class never resets it.
     */
    public boolean navigationScheduled = false;
    /**
     * Read only by the app-open ad timer, whose onFinish does nothing while this is true.
     */
    public boolean navigationBlocked = false;
    public RelativeLayout adsLoadingLayout;  // Layout loading ads
    /**
     * Set once an app-open ad or interstitial has been shown; navigateNext and AdCountDownTimer
     * read it to skip their ad branches.
     */
    public boolean adShown = false;
    public boolean permissionChecked = false;
    public boolean hideAdOnBoarding = true;

    /**
     * Non-null once checkForAppUpdate has run; onBackPressed uses this to avoid starting a second
     * check.
     */
    public Task<AppUpdateInfo> appUpdateTask;
    public AppUpdateManager appUpdateManager;
    /**
     * Registered in onCreate, because registerForActivityResult must be called before the activity
     * is started.
     */
    public ActivityResultLauncher<IntentSenderRequest> updateLauncher;
    /**
     * Kept so onDestroy can cancel them; each is replaced when its flow starts again.
     */
    private CountDownTimer openAdTimer;
    private CountDownTimer initAdsTimer;
    private CountDownTimer splashAdTimer;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clearing callbacks and cancelling timers stops delayed navigation or ad logic from
        // running against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (openAdTimer != null) openAdTimer.cancel();
        if (initAdsTimer != null) initAdsTimer.cancel();
        if (splashAdTimer != null) splashAdTimer.cancel();
        super.onDestroy();
    }

    /**
     * Re-saves the stored language and applies it as the locale before setContentView, so the
     * layout inflates in that locale; failures are only logged.
     */
    public void setDefaultLanguage() {
        try {
            String currentLanguage = LocaleHelper.getSavedLanguage(this);
            LocaleHelper.saveLanguage(currentLanguage, this);
            LocaleHelper.setLocale(this, currentLanguage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * When the keyOpenAppCrash pref is true the process ends here; otherwise the update check
     * starts, and navigateNext follows from it.
     */
    public final void exitIfRequired() {
        if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyOpenAppCrash, RemoteConfigKeys.defaultOpenAppCrash)) {
            System.exit(0);
        }
        checkForAppUpdate();
    }
    /**
     * Target of the runnable posted by scheduleDelayedNavigation; it runs exitIfRequired on the
     * given screen.
     */
    public static void proceedAfterDelay(ScreenWellcomeLoadingNoPermission timer) {
        timer.exitIfRequired();
    }

    /**
     * Public and non-final, so a subclass can supply another layout. bindViews then searches
     * whatever was inflated, and missing ids leave their fields null.
     */
    public int getLayoutResId() {
        return R.layout.fullsnap_no_permision;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window styling is applied before super.onCreate and again whenever focus returns.
        applyStatusBarStyle();
        super.onCreate(savedInstanceState);
        try {
            // Comes first because the launcher has to exist before the activity reaches the
            // started state.
            registerUpdateLauncher();
            this.activity = this;
            setDefaultLanguage();
            setContentView(getLayoutResId());
            onContentReady();
            showNoticeText();
            bindViews();
            hideAdOnBoarding=AppPrefs.getInstance().getBoolean(AdConfig.hideAdOnBoardingKey, AdConfig.hideAdOnBoardingDefault);
            // Starts the consent and ads chain; the intro animation and navigation follow
            // asynchronously.
            initMobileAds();
        } catch (Exception ex) {
            ex.printStackTrace();
            checkForAppUpdate();
        }
    }
    /**
     * Hook called right after setContentView and before views are bound; it does nothing here.
     */
    public void onContentReady() {

    }
    /**
     * Both navigation targets are empty here, so every path that ends in them has no visible
     * effect unless a subclass overrides them.
     */
    public void openMainScreen() {}
    public void openOnboardingScreen() {}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gọi lại khi focus thay đổi
        if (hasFocus) {
            applyStatusBarStyle();
        }
    }
    /**
     * Acts only when the hide-navigation-bar pref is on. AppConstants.isEnabled adds the light
     * status bar flag to the immersive flags. FLAG_NOT_FOCUSABLE is set before
     * setSystemUiVisibility and cleared right after, so the window ends up focusable.
     */
    public void applyStatusBarStyle(){
        boolean hideNavigationBarEnable = AppPrefs.getInstance().getBoolean(AdConfig.hideNavigationBarKey, AdConfig.hideNavigationBarEnabled);
        int flags = AppConstants.isEnabled ? (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        ) : (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        if (hideNavigationBarEnable){
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_status_bar));
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            );
            getWindow().getDecorView().setSystemUiVisibility(flags);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

    }

    /**
     * Has three routes. When consent is required, MobileAds is initialised only after consent is
     * granted, and a denial exits the app. Otherwise, non-premium users initialise MobileAds
     * directly, while premium users skip ads and go straight to the intro animation. Both
     * initialisation routes end in initAds.
     */
    public void initMobileAds() {
        if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyShowConsent, RemoteConfigKeys.showConsentDefault)) {
            AdUtils.requestConsent(this, new AdUtils.ConsentCallback() {
                @Override
                public void onConsentGranted() {
                    MobileAds.initialize(activity, initializationStatus -> onInitComplete(initializationStatus));
                }
                @Override
                public void onConsentDenied() {
                    AdUtils.exitApp(ScreenWellcomeLoadingNoPermission.this);
                    finish();
                }
                private void onInitComplete(InitializationStatus initializationStatus) {
                    initAds();
                };
            });
        } else {
            if (!PrefsStore.isPremium()){
                MobileAds.initialize(activity, initializationStatus -> onInitComplete(initializationStatus));
            } else {
                startIntroAnimation();
            }
        }
    }
    /**
     * Ignores the initialization status; any completion continues to initAds.
     */
    private void onInitComplete(InitializationStatus initializationStatus) {
        initAds();
    };
    /**
     * The loading overlay is looked up here rather than in bindViews. On routes that never reach
     * initAds, such as premium users, adsLoadingLayout stays null and showAdsLayout and
     * hideAdsLayout do nothing.
     */
    public void initAds() {
        adsLoadingLayout = (RelativeLayout) findViewById(R.id.layoutLoaedingAds);
        boolean isDebuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

        // Debug builds register this device as a test device with the Facebook and Google ad SDKs,
        // using the upper-cased hash of ANDROID_ID as the ad request test id.
        if (isDebuggable) {
            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            String deviceId = AdUtils.hashDeviceId(android_id).toUpperCase();
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            // Set TEST MODE
            AdSettings.setTestMode(true);
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");  // ID thiết bị riêng bạn cần nhập vào đây khi ở chế độ debug
            List<String> testDeviceIds = Arrays.asList(deviceId);
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        }

        // Checks once a second for up to 8 seconds. If the user turns premium, the wait ends early
        // and ad setup is skipped. Either way onFinish starts the intro animation, so the
        // animation begins no later than about 8 seconds after this point.
        initAdsTimer = new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long l) {
                boolean isPremium =  PrefsStore.isPremium();
                if (isPremium){
                    this.onFinish();
                    this.cancel();
                }
            }
            @Override
            public void onFinish() {
                if(!PrefsStore.isPremium()){
                    int adType = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyFlagPriority,AdConfig.defaultNetworkIndex);
                    // App-open ads are set up only when the Application is an OpenApplication.
                    if (getApplication() instanceof OpenApplication){
                        OpenApplication.initAppOpenAds(activity);
                    }
                    InterstitialAdManager.getInstance().loadAds(activity, null);
                    // The three GAD priorities also get optional inline ad view setup and an ad
                    // session; other priorities only load interstitials.
                    if(adType == AdNetwork.GAD_NET.ordinal() || adType == AdNetwork.GAD_NO_INTERSTITIAL.ordinal() || adType == AdNetwork.GAD_IRON_INTERSTITIAL.ordinal()){
                        if (AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyInlineAdview, RemoteConfigKeys.boolFlagD)) {
                            MultiplyBlend.getInstance().initialize(activity);
                        }
                        AdSessionManager.getInstance().startSession(activity);
                    }
                }
                startIntroAnimation();
            }
        }.start();
        // Runs immediately, alongside the 8-second wait rather than after it.
        AdsLoader.loadAds(activity,true, null);

    }
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    public void bindViews() {
        logoView = findViewById(R.id.chipads_iv_logo);
        cardView = findViewById(R.id.card_view);
        appNameView = findViewById(R.id.chipads_iv_app_name);
        splashView = (RelativeLayout) findViewById(R.id.chipads_splash_view);
    }
    /**
     * Fades the card, logo and app name in one after another at 600 ms each, about 1.8 s in all.
     * ViewShowListener makes each view visible as its own fade starts.
     */
    public void startIntroAnimation() {
        if(cardView != null) cardView.setCardElevation(0f);
        animatorSet.playSequentially(
                createFadeInAnimator(cardView, 600),
                createFadeInAnimator(logoView, 600),
                createFadeInAnimator(appNameView, 600)
        );
        animatorSet.addListener(new IntroAnimationListener(this));
        animatorSet.start();
    }
    /**
     * Animates alpha from 0 to 1. ViewShowListener checks for a null view, so views missing from
     * the layout do not have their visibility changed.
     */
    public ObjectAnimator createFadeInAnimator(final View view, final long duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        objectAnimator.setDuration(duration);
        objectAnimator.addListener(new ViewShowListener(this, view));
        return objectAnimator;
    }

    /**
     * Inner, non-static, no-op listener base. A subclass needs an enclosing screen instance, which
     * is why ViewShowListener calls screen.super().
     */
    public abstract class AnimatorAdapter implements Animator.AnimatorListener {
        @Override
        public void onAnimationCancel(Animator animation) {}
        @Override
        public void onAnimationEnd(Animator animation) {}
        @Override
        public void onAnimationRepeat(Animator animation) {}
        @Override
        public void onAnimationStart(Animator animation) {}
    }

    /**
     * Posts exitIfRequired 500 ms later, at most once per activity, and does nothing once the
     * activity is destroyed; that path continues to the update check and navigateNext.
     */
    public void scheduleDelayedNavigation() {
        if (navigationScheduled || isDestroyed()) return;
        navigationScheduled = true;
        try {
            handler.postDelayed(() -> proceedAfterDelay(this), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * If onboarding has not been shown, the loading overlay appears and the update check starts
     * right away; otherwise the same check starts after the 500 ms delayed path.
     */
    public void checkAndShow() {
        boolean isShowOnboarding =  PrefsStore.getBooleanPref("KEY_SHOW_ONBOARDING", false);
        if (!isShowOnboarding) {
            showAdsLayout();
            checkForAppUpdate();
        } else {
            scheduleDelayedNavigation();
        }
    }
    /**
     * Premium users see a welcome-back text in place of the layout's notice; a missing TextView is
     * tolerated.
     */
    public final void showNoticeText() {
        if (PrefsStore.isPremium()){
            TextView textView =  findViewById(R.id.tv_notice_ads);
            if (textView != null){
                textView.setText(getResources().getString(R.string.chipoxx_welcom_back));
            }
        }

    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never simply closes this screen. When
        // consent is required but missing, the app exits only where GDPR applies, and back is
        // ignored elsewhere. When consent is not required or already given, back starts the
        // update check and navigation unless that flow is already under way.
        if (!ConsentHelper.hasConsent(this) && AppPrefs.getInstance().getBoolean(RemoteConfigKeys.keyShowConsent, RemoteConfigKeys.showConsentDefault)) {
            if (ConsentHelper.isGdprApplies(this)) {
                AdUtils.exitApp(this);
                finish();
            }
        } else if (appUpdateTask == null && !navigationScheduled) {
            checkForAppUpdate();
        }
    }
     /**
      * Decision point after the update check, where onboarding always takes priority while its
      * pref is false. In an open-ads mode with no ad shown yet, it waits up to 10 s for an
      * app-open ad. With NO_SHOW it navigates directly, and other modes with no ad shown start the
      * interstitial countdown.
      */
     public void navigateNext() {
        boolean isShowOnboarding =  PrefsStore.getBooleanPref("KEY_SHOW_ONBOARDING", false);
        int adType = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyShowSplash, AdConfig.openAdsModeIndex);
        if ((adType ==  AdShowMode.SHOW_OPEN_ADS.ordinal() ||  adType ==  AdShowMode.SHOW_OPEN_ADS_IT.ordinal() ) && !adShown){
            Application application = getApplication();
            // Without OpenApplication no app-open ad can be shown, so navigation happens at once
            // and the splash view is not made visible.
            if (!(application instanceof OpenApplication)){
                if (!isShowOnboarding){
                    openOnboardingScreen();
                } else {
                    openMainScreen();
                }
                return;
            }
            // Ticks each second for up to 10 s. onTick ends the wait early when there is no
            // network, when the priority is NO_NET, or when an app-open ad becomes available.
            openAdTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onFinish() {
                    if (!navigationBlocked) {
                        hideAdsLayout();
                        // adShown is set before showing so later ad paths are skipped; navigation
                        // happens in the ad's completion callback.
                        if (OpenApplication.isAdAvailable()) {
                            adShown = true;
                            // Try to show an app open ad if available.
                            ((OpenApplication) application)
                                    .showAdIfAvailable(
                                            activity,
                                            () -> {
                                                boolean isShowOnboarding =  PrefsStore.getBooleanPref("KEY_SHOW_ONBOARDING", false);
                                                if (!isShowOnboarding && !activity.isFinishing() && !activity.isDestroyed()){
                                                    openOnboardingScreen();
                                                } else {
                                                    showSplashView();
                                                    openMainScreen();
                                                }
                                            });

                        } else  {
                            // Example: with SHOW_OPEN_ADS_IT and no app-open ad after 10 s, an
                            // interstitial countdown starts; with SHOW_OPEN_ADS it just navigates.
                            if (adType == AdShowMode.SHOW_OPEN_ADS_IT.ordinal()){
                                showAdSplash(true);
                            }  else {
                                boolean isShowOnboarding =  PrefsStore.getBooleanPref("KEY_SHOW_ONBOARDING", false);
                                if (!isShowOnboarding && !activity.isFinishing() && !activity.isDestroyed()){
                                    openOnboardingScreen();
                                } else {
                                    showSplashView();
                                    openMainScreen();
                                }

                            }
                        }
                    }
                }

                @Override
                public void onTick(long i) {
                    // Read again on every tick, unlike AdCountDownTimer, which reads it once at
                    // construction.
                    int noNetState = AppPrefs.getInstance().getInt(RemoteConfigKeys.keyFlagPriority,AdConfig.defaultNetworkIndex);
                    // Hide loading ads nếu không có mạng
                    if(!NetworkUtils.isNetworkAvailable(activity) || noNetState == AdNetwork.NO_NET.ordinal()) {
                        this.onFinish();
                        this.cancel();
                    } else{
                        if(OpenApplication.isAdAvailable()){
                            this.onFinish();
                            this.cancel();
                        }
                    }
                }
            }.start();
        } else {
            if (adType ==  AdShowMode.NO_SHOW.ordinal()) {
                if (!isShowOnboarding ){
                    openOnboardingScreen();
                } else {
                    showSplashView();
                    openMainScreen();
                }
                return;
            }else if ((adType !=  AdShowMode.SHOW_OPEN_ADS.ordinal() &&  adType !=  AdShowMode.NO_SHOW.ordinal()) && !adShown){
                showAdSplash(true);
                return;
            }

            if (!isShowOnboarding ){
                openOnboardingScreen();
            } else {
                showSplashView();
                openMainScreen();
            }
            return;
        }
    }
    /**
     * Makes a new manager and info task on every call and stores the task for onBackPressed.
     * Success goes to handleUpdateInfo, and failure goes straight to navigateNext.
     */
    public void checkForAppUpdate() {
        // Khởi tạo AppUpdateManager
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Lấy thông tin cập nhật
        appUpdateTask = appUpdateManager.getAppUpdateInfo();

        // Thêm listener khi nhận thông tin cập nhật
        appUpdateTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        handleUpdateInfo(appUpdateInfo);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        navigateNext();
                    }
                });
    }
    /**
     * Navigation continues whatever result code the update flow returns; both result branches are
     * empty.
     */
    public void registerUpdateLauncher() {
        updateLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        navigateNext();
                        // Xử lý kết quả cập nhật
                        if (result.getResultCode() != RESULT_OK) {
                            // chưa cập nhật
                        } else {
                            // đã cập nhật
                        }
                    }
                }
        );
    }
    /**
     * If the flow starts, navigateNext runs later from the launcher's result; in any other case it
     * runs now.
     */
    private void handleUpdateInfo(AppUpdateInfo appUpdateInfo) {
        // Kiểm tra nếu có bản cập nhật sẵn sàng (2) và cho phép cập nhật bắt buộc (1)
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(1)) {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateLauncher, AppUpdateOptions.newBuilder(1).build());
        } else {
            navigateNext();
        }
    }
    /**
     * Hides the loading overlay before showing the splash layout, so the two are never visible
     * together.
     */
    public void showSplashView() {
        hideAdsLayout();
        if (splashView != null) {
            splashView.setVisibility(View.VISIBLE);
        }
    }
    public void hideAdsLayout() {
        if (adsLoadingLayout != null) {
            adsLoadingLayout.setVisibility(View.INVISIBLE);

        }
    }
    public void showAdsLayout() {
        if (adsLoadingLayout != null) {
            adsLoadingLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Starts a 10 s AdCountDownTimer that ticks each second and keeps it in splashAdTimer so
     * onDestroy can cancel it; isNewAction becomes the timer's showAd flag.
     */
    public void showAdSplash(boolean isNewAction){
        long duration = 10*1000; // 10 giây tính bằng mili giây
        splashAdTimer = new AdCountDownTimer(this,duration, 1000, isNewAction);
        splashAdTimer.start();
    }
}
