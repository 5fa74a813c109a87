/*
 * Drives the splash screen's first-run flow and decides where the app goes next. On the onboarding
 * path it opens the language activity for a result. An OK result shows the onboarding dialog,
 * whose finish shows the permission dialog. The permission dialog's finish calls openMainScreen,
 * after an interstitial unless the inherited hideAdOnBoarding flag is set. openMainScreen reads
 * the KEY_OPEN_APP preference to choose between the rating dialog and going straight to
 * MainActivity, while openMainActivity advances that preference and uses the inherited
 * navigationBlocked flag so MainActivity starts only once. Each step re-checks that the activity
 * is not destroyed or finishing, because dialog and ad callbacks can arrive after that.
 */
package remove.background.photo.editor.changebackground;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalrezo.richads.networking.basesdk.app.ScreenWellcomeLoadingNoPermission;
import com.obravia.baseapp.activity.LanguageBaseActivity;
import com.obravia.baseapp.language.LanguageDialogFragmentBase;
import com.obravia.baseapp.permission.PermissionDialogFragment;
import com.obravia.baseapp.rate.RatingDialogFragment;
import com.safedk.android.utils.Logger;

import ads.config.AdConfig;
import ads.config.PrefsStore;
import ads.reward.AppPrefs;
import ads.reward.InterstitialAdManager;

import app.util.LocaleHelper;

import language.LanguageCode;

import remove.background.photo.editor.changebackground.activity.MainActivity;
import remove.background.photo.editor.changebackground.onb.ui.OnboardingDialogFragment;

import localization.LanguageSupport;

public class PhotoOverLaySplashScreen extends ScreenWellcomeLoadingNoPermission {

    /**
     * Kept in a field so onRequestPermissionsResult can report a granted permission back to this
     * dialog.
     */
    public PermissionDialogFragment permissionDialog;
    public OnboardingDialogFragment onboardingDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    public void openOnboardingScreen() {
        super.openOnboardingScreen();
        startLanguageActivity();
    }

    @Override
    public void openMainScreen() {
        super.openMainScreen();
        // KEY_OPEN_APP goes from FIRST_TIME to SECOND_TIME in openMainActivity and from
        // SECOND_TIME to OVER_TIME here, so the rating dialog appears once. On a first run nothing
        // matches and MainActivity opens. On the next run that reaches this point the rating
        // dialog shows. From then on OVER_TIME falls to the default branch.
        String openApp = PrefsStore.getStringPref("KEY_OPEN_APP", "FIRST_TIME");

        switch (openApp) {
            case "SECOND_TIME":
                PrefsStore.putStringPref("KEY_OPEN_APP", "OVER_TIME");
                showRatingDialog();
                break;
            default:
                openMainActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void applyStatusBarStyle() {
        // Only when the stored preference asks for a hidden navigation bar does the window get a
        // transparent status bar and sticky immersive navigation. The preference defaults to the
        // ad config value.
        if (AppPrefs.getInstance().getBoolean(AdConfig.hideNavigationBarKey, AdConfig.hideNavigationBarEnabled)) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
            // The not-focusable flag is set only around the visibility change and cleared right
            // after it, so the window ends up focusable again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public void startLanguageActivity() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        String code = LocaleHelper.getDefaultLanguage();
        // English is the fallback index when the device language is unsupported or has no matching
        // LanguageCode constant.
        int selectedLanguageIndex = LanguageCode.en.ordinal();
        try {
            if (LanguageSupport.isSupported(code)) {
                // valueOf throws IllegalArgumentException when a supported code is not exactly the
                // name of a LanguageCode constant. The catch below then keeps the English index.
                selectedLanguageIndex = LanguageCode.valueOf(code).ordinal();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block launches the language activity whether or not the lookup threw, as
            // long as the activity is still alive. Its result comes back to onActivityResult.
            if (!isDestroyed() && !isFinishing()) {
                Intent intent = new Intent(this, LanguageBaseActivity.class);
                intent.putExtra(LanguageBaseActivity.EXTRA_DIALOG_TYPE, LanguageDialogFragmentBase.DialogType.TYPE_MINI.ordinal());
                intent.putExtra(LanguageBaseActivity.EXTRA_LANGUAGE_INDEX, selectedLanguageIndex);
                safedk_ComponentActivity_startActivityForResult(this, intent, LanguageBaseActivity.REQUEST_CODE_LANGUAGE);
            }
        }

    }

    public void showPermissionDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        permissionDialog = new PermissionDialogFragment(new PermissionDialogFragment.OnPermissionListener() {
            @Override
            public void onPermissionFinished() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // The flag is written as soon as the permission step ends, before either the ad
                // branch or the skip branch.
                PrefsStore.putBooleanPref("KEY_SHOW_ONBOARDING", true);
                if (shouldSkipAdBeforeOnboarding()) {
                    openMainScreen();
                } else {
                    InterstitialAdManager.showWithLoading(PhotoOverLaySplashScreen.this, new InterstitialAdManager.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            if (isDestroyed() || isFinishing()) {
                                return;
                            }
                            openMainScreen();
                        }

                        @Override
                        public void onAdShowed() {

                        }
                    });
                }
            }
        });
        permissionDialog.show(getSupportFragmentManager(), permissionDialog.getTag());
    }

    /**
     * This check and shouldSkipAdBeforeRate read the same inherited flag, so one switch controls
     * both the ad before the main screen and the ad after the rating dialog.
     */
    private boolean shouldSkipAdBeforeOnboarding() {
        return hideAdOnBoarding;
    }

    public final void showRatingDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        RatingDialogFragment fragmentRateBase = new RatingDialogFragment(new RatingDialogFragment.OnRatingListener() {
            @Override
            public void onRatingFinished() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (shouldSkipAdBeforeRate()) {
                    openMainActivity();
                } else {
                    InterstitialAdManager.showWithLoading(PhotoOverLaySplashScreen.this, new InterstitialAdManager.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            if (isDestroyed() || isFinishing()) {
                                return;
                            }
                            openMainActivity();
                        }

                        @Override
                        public void onAdShowed() {

                        }
                    });
                }
            }
        });
        fragmentRateBase.show(getSupportFragmentManager(), "rate");
    }

    public void openMainActivity() {

        // The preference is read before the guard but written only on a call that gets past it.
        // FIRST_TIME becomes SECOND_TIME, and any other value is left unchanged.
        String openApp = PrefsStore.getStringPref("KEY_OPEN_APP", "FIRST_TIME");

        // navigationBlocked is set before MainActivity is started, so any later call returns here
        // instead of starting MainActivity again.
        if (navigationBlocked) return;

        if (openApp.equals("FIRST_TIME"))
            PrefsStore.putStringPref("KEY_OPEN_APP", "SECOND_TIME");

        navigationBlocked = true;
        Intent intent = new Intent(this, MainActivity.class);
        safedk_Context_startActivity(this, intent);
        // Finishing removes the splash screen, so pressing back from MainActivity does not return
        // to it.
        finish();
    }

    private boolean shouldSkipAdBeforeRate() {
        return hideAdOnBoarding;
    }

    public final void showOnboardingDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        onboardingDialog = new OnboardingDialogFragment(new OnboardingDialogFragment.OnFinishListener() {
            @Override
            public void onFinish() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                showPermissionDialog();
            }
        });
        // The dialog is not cancelable, so the permission step can only be reached through the
        // dialog's finish callback.
        onboardingDialog.setCancelable(false);
        onboardingDialog.show(getSupportFragmentManager(), onboardingDialog.getTag());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK ends the flow here, and the onboarding dialog is not shown.
        if (requestCode == LanguageBaseActivity.REQUEST_CODE_LANGUAGE && resultCode == RESULT_OK) {
            showOnboardingDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 3000 with a granted first result marks the permission dialog as
        // granted. Denied or empty results change nothing.
        if (grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 3000) {
                permissionDialog.setPermissionGranted(true);
            }

        }
    }

    /**
     * Logs the call, then starts the activity for a result unless the intent is null.
     * startLanguageActivity always passes a newly built intent.
     */
    public static void safedk_ComponentActivity_startActivityForResult(ComponentActivity activity, Intent intent,
            int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Logs the call, then starts the activity unless the intent is null. openMainActivity always
     * passes a newly built intent.
     */
    public static void safedk_Context_startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
