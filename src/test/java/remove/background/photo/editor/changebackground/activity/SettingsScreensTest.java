/*
 * Robolectric tests for the settings screen and the screens it leads to: the paywall, the policy
 * and terms web pages, the name dialog, the language picker and the about screen. Each test opens
 * an activity through open, clicks a view and checks either the intent that was started, its
 * extras and flags, or that the activity is finishing.
 */
package remove.background.photo.editor.changebackground.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.obravia.baseapp.activity.LanguageBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import remove.background.photo.editor.changebackground.PhotoOverLaySplashScreen;
import remove.background.photo.editor.changebackground.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Application context, used only to set each intent's target component.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Sets the component on the caller's intent, so callers pass only extras. setup runs
        // create, start and resume.
        T activity = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Returns the next intent the activity started after the click, or null if none. Reading it
     * removes it from the shadow's queue, so each tap sees only its own intent.
     */
    private Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsRowsReachTheirScreens() {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        assertEquals(PremiumMemberActivity.class.getName(), tap(settings, R.id.settingPremium).getComponent().getClassName());
        Intent policy = tap(settings, R.id.settingPolicy);
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        // WebViewActivity takes the page URL from the LOAD_WEB_SERVICE extra, and the policy row
        // points it at a bundled asset page.
        assertEquals("file:///android_asset/pol.html", policy.getStringExtra("LOAD_WEB_SERVICE"));
        assertEquals("file:///android_asset/tos.html", tap(settings, R.id.settingTerms).getStringExtra("LOAD_WEB_SERVICE"));
        // The back tap starts nothing, so its returned intent is ignored.
        tap(settings, R.id.settingBack);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void editedNameIsShownAndKept() {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        tap(settings, R.id.settingName);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtName)).setText("Ann");
        // The looper is not idled here, so the name label must update synchronously on the OK
        // click.
        dialog.findViewById(R.id.btnNameOk).performClick();
        assertEquals("Ann", settings.txtName.getText().toString());
        // A second, fresh SettingActivity shows the name too, which proves the name is stored
        // outside the first activity instance.
        assertEquals("Ann", open(SettingActivity.class, new Intent()).txtName.getText().toString());
    }

    @Test
    public void aNewLanguageRestartsTheApp() {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        // Clicked directly rather than through tap, because the language screen is started for a
        // result and is read with getNextStartedActivityForResult.
        settings.findViewById(R.id.settingLanguage).performClick();
        ShadowActivity.IntentForResult language = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(LanguageBaseActivity.class.getName(), language.intent.getComponent().getClassName());
        // Delivers RESULT_OK to the settings activity as if the language picker had returned.
        shadowOf(settings).receiveResult(language.intent, Activity.RESULT_OK, null);
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(PhotoOverLaySplashScreen.class.getName(), restart.getComponent().getClassName());
        // assertEquals on the whole flag set means exactly CLEAR_TASK and NEW_TASK are set: the
        // splash screen starts a fresh task and no other flag is set on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void legalPagesShowTheirAssetAndBackCloses() {
        WebViewActivity terms = open(WebViewActivity.class, new Intent().putExtra("LOAD_WEB_SERVICE", "file:///android_asset/tos.html"));
        // The page title is chosen from the URL extra, so the terms asset gives the
        // terms-of-service title.
        assertEquals(terms.getString(R.string.txt_terms_of_service), ((TextView) terms.findViewById(R.id.webTitle)).getText().toString());
        // The shadow WebView records the last URL passed to it, confirming the extra reached the
        // view unchanged.
        assertEquals("file:///android_asset/tos.html", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        tap(terms, R.id.webBack);
        assertTrue(terms.isFinishing());

        AboutActivity about = open(AboutActivity.class, new Intent());
        tap(about, R.id.ivBack);
        assertTrue(about.isFinishing());
    }
}
