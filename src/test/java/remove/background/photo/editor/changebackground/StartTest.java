/*
 * Runs the manifest's Application and launcher activity under Robolectric and follows the splash
 * screen's paths to the main screen. launch() builds the splash and advances virtual time past its
 * timers. The tests then drive the language screen, the onboarding and permission dialogs, or the
 * rating dialog, depending on the stored first-run flags. Other cases check saving the language
 * choice, storing fetched remote config, and the reminder alarm that is armed when the app goes to
 * the background. Activity results are passed between separately built activities by hand.
 */
package remove.background.photo.editor.changebackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.basesdk.app.OpenApplication;
import com.dalrezo.richads.networking.basesdk.app.RemoteConfigManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obravia.baseapp.activity.LanguageBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import ads.config.PrefsStore;
import ads.config.RemoteConfigKeys;
import ads.reward.AppPrefs;
import app.util.LocaleHelper;
import language.LanguageCode;
import remove.background.photo.editor.changebackground.activity.MainActivity;
import remove.background.photo.editor.changebackground.receiver.PushReceiverTheme;

/**
 * The program's start, from the manifest's Application and launcher, with the main looper run
 * through the splash's own timers (8 s ads wait, 1.8 s intro, 10 s app-open ad wait).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The 8 s, 1.8 s and 10 s waits add up to 19.8 s, so idling for 25 s of virtual time lets
     * every splash timer fire. The cast fails if the launcher is not a PhotoOverLaySplashScreen.
     */
    private PhotoOverLaySplashScreen launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> cls = Class.forName(launcher.getComponent().getClassName());
        PhotoOverLaySplashScreen splash = (PhotoOverLaySplashScreen) Robolectric.buildActivity(cls.asSubclass(Activity.class), launcher).setup().get();
        idle(25_000);
        return splash;
    }

    /**
     * idleFor moves the virtual clock forward and runs every task that falls due; idle(0) runs
     * only what is due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The first idle lets pending fragment work create the dialog's view before findViewById. The
     * second runs whatever the click posted.
     */
    private static void click(DialogFragment dialog, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        dialog.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next started intent, so a second call in the same test would see a later start
     * or null.
     */
    private static Intent assertOpensMain(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    /**
     * Robolectric records a for-result start in both queues, so the class is read from one and the
     * request code from the other.
     */
    private static LanguageBaseActivity openLanguageScreen(PhotoOverLaySplashScreen splash) {
        assertEquals(LanguageBaseActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        ShadowActivity.IntentForResult started = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(LanguageBaseActivity.REQUEST_CODE_LANGUAGE, started.requestCode);
        return Robolectric.buildActivity(LanguageBaseActivity.class, started.intent).setup().get();
    }

    @Test
    public void firstRunGoesFromLanguageThroughOnboardingAndPermissionToMain() throws Exception {
        assertTrue(app instanceof PhotoOverlayApplication);
        PhotoOverLaySplashScreen splash = launch();
        // Remote config was fetched, and the setup after it ran.
        assertTrue(AppPrefs.getInstance().getBoolean(AppPrefs.keyInitialized, false));

        LanguageBaseActivity languageScreen = openLanguageScreen(splash);
        // The language screen shows its choices in a DialogFragment tagged "language".
        click((DialogFragment) languageScreen.getSupportFragmentManager().findFragmentByTag("language"), R.id.btn_language_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(languageScreen).getResultCode());
        // Activities built separately are not linked, so the language screen's OK result is handed
        // to the splash by hand.
        shadowOf(splash).receiveResult(languageScreen.getIntent(), Activity.RESULT_OK, null);

        shadowOf(Looper.getMainLooper()).idle();
        // The root view is captured before paging, so later checks read the same view tree.
        View page = splash.onboardingDialog.requireView();
        click(splash.onboardingDialog, R.id.next_button);
        click(splash.onboardingDialog, R.id.next_button);
        // Two Next taps move the pager from page 0 to page 2. The last page hides Skip and
        // relabels Next as continue.
        assertEquals(2, splash.onboardingDialog.pager.getCurrentItem());
        assertEquals(View.GONE, page.findViewById(R.id.skipButton).getVisibility());
        assertEquals(app.getString(R.string.str_continue), splash.onboardingDialog.nextLabel.getText().toString());
        click(splash.onboardingDialog, R.id.next_button);

        // After onboarding nothing has been started yet, because the permission dialog comes
        // before the main screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        click(splash.permissionDialog, R.id.btn_allow_permission);
        // Allow asks for a runtime permission with request code 3000.
        assertEquals(3000, shadowOf(splash).getLastRequestedPermission().requestCode);
        click(splash.permissionDialog, R.id.btn_continue_permission);

        Intent main = assertOpensMain(splash);
        // Finishing the first run marks onboarding as shown and sets the open count to
        // SECOND_TIME.
        assertTrue(PrefsStore.getBooleanPref("KEY_SHOW_ONBOARDING", false));
        assertEquals("SECOND_TIME", PrefsStore.getStringPref("KEY_OPEN_APP", ""));
        assertTrue(Robolectric.buildActivity(MainActivity.class, main).setup().get().getWindow().getDecorView().isShown());
    }

    @Test
    public void secondRunShowsTheRatingDialogOnceThenMain() throws Exception {
        PrefsStore.putBooleanPref("KEY_SHOW_ONBOARDING", true);
        PrefsStore.putStringPref("KEY_OPEN_APP", "SECOND_TIME");
        PhotoOverLaySplashScreen splash = launch();
        DialogFragment rating = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("rate");
        assertNotNull(rating);
        assertEquals("OVER_TIME", PrefsStore.getStringPref("KEY_OPEN_APP", ""));
        assertNull(shadowOf(splash).getNextStartedActivity());
        click(rating, R.id.btn_rate_later);
        assertOpensMain(splash);
    }

    @Test
    public void laterRunGoesStraightToMain() throws Exception {
        PrefsStore.putBooleanPref("KEY_SHOW_ONBOARDING", true);
        PrefsStore.putStringPref("KEY_OPEN_APP", "OVER_TIME");
        PhotoOverLaySplashScreen splash = launch();
        // With OVER_TIME stored, no rating fragment is added and the splash opens the main screen
        // directly.
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("rate"));
        assertOpensMain(splash);
    }

    @Test
    public void languageChoiceIsPreselectedSavedAndApplied() throws Exception {
        // Saving "fr" before launch should make the list pre-check French.
        LocaleHelper.saveLanguage("fr", app);
        LanguageBaseActivity languageScreen = openLanguageScreen(launch());
        DialogFragment dialog = (DialogFragment) languageScreen.getSupportFragmentManager().findFragmentByTag("language");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.requireView().findViewById(R.id.list_language);
        // List positions are compared with LanguageCode ordinals, so the list's order must match
        // the enum's.
        assertEquals(LanguageCode.fr.ordinal(), list.getCheckedItemPosition());
        list.setItemChecked(LanguageCode.vi.ordinal(), true);
        click(dialog, R.id.btn_language_ok);
        assertEquals("vi", LocaleHelper.getDefaultLanguage());
        // The new choice is both stored as the default and applied to the screen's own
        // configuration.
        assertEquals("vi", languageScreen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(languageScreen.isFinishing());
    }

    @Test
    public void fetchedConfigOfThisAppIsStoredAndSetsTheCountryPriority() {
        PrefsStore.setCountryCode("TH");
        Map<String, Object> config = new HashMap<>();
        config.put("app_ad_style", "{\"storeID\":7}");
        config.put("a0000000000000000", "{\"storeID\":5,\"countryMax\":\"VN,TH\",\"countryPriority\":1}");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        try {
            RemoteConfigManager.getInstance().fetchConfig((OpenApplication) app);
            // idle(0) runs the fetch callbacks posted to the main looper.
            idle(0);
        } finally {
            // Defaults are emptied in finally so these values do not reach other tests, even if
            // the fetch throws.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
        }
        assertEquals("5", MainApp.getConfigVersion());
        assertEquals(1, AppPrefs.getInstance().getInt(RemoteConfigKeys.keyFlagPriority, -1));
    }

    @Test
    public void leavingTheAppArmsTheReminderWhichOpensTheSplash() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The first screen pauses, a second one starts, and only then does the first stop, as
        // happens when moving between screens. No alarm may be armed for that.
        ActivityController<LanguageBaseActivity> first = Robolectric.buildActivity(LanguageBaseActivity.class).setup();
        // Moving on to another screen of the app arms nothing.
        first.pause();
        ActivityController<LanguageBaseActivity> second = Robolectric.buildActivity(LanguageBaseActivity.class).setup();
        first.stop();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // Stopping the only visible screen sends the app to the background, which schedules an
        // alarm whose PendingIntent targets PushReceiverTheme.
        second.pause().stop();
        Intent reminder = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(PushReceiverTheme.class.getName(), reminder.getComponent().getClassName());
        // Coming back to the foreground cancels the pending alarm.
        second.start().resume();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // Running the receiver posts a notification whose tap intent opens the splash screen.
        new PushReceiverTheme().onReceive(app, reminder);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(PhotoOverLaySplashScreen.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
