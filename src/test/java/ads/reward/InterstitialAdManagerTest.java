/*
 * Runs InterstitialAdManager under Robolectric against a new FragmentActivity, counting listener
 * callbacks. The tests check that each show call ends in one close, and that a show is reported
 * only when an ad was loaded. The manager keeps its state in static fields, so setUp resets them
 * before every test. The main looper is advanced by hand with idle, so dialog delays and posted
 * work run at chosen points.
 */
package ads.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ads.config.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    private Activity activity;
    private int closed;
    private int showed;
    private final InterstitialAdManager.AdCloseListener listener = new InterstitialAdManager.AdCloseListener() {
        @Override
        public void onAdClosed() {
            closed++;
        }

        @Override
        public void onAdShowed() {
            showed++;
        }
    };

    @Before
    public void setUp() {
        // Static state would otherwise carry over between tests. Clearing the init flag, cooldown
        // time, cached ad, failure flag and ad unit index gives each test the same empty starting
        // state.
        InterstitialAdManager.initialized = false;
        InterstitialAdManager.lastShownTime = 0;
        InterstitialAdManager.ad = null;
        InterstitialAdManager.admobFailed = false;
        InterstitialAdManager.adUnitIndex = 0;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Runs the main-looper tasks due within the given virtual time, so delayed dialog dismissals
     * fire without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void withoutAdTheFlowGoesOnOnceAfterTheDialog() {
        InterstitialAdManager.showWithLoading(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, closed);
        // One second of virtual time lets the loading dialog finish. The close must come only
        // after that, not while the dialog is showing.
        idle(1000);
        assertEquals(1, closed);
        assertEquals(0, showed);
        assertFalse(dialog.isShowing());
        // The manager drops its listener reference once it has closed.
        assertNull(InterstitialAdManager.closeListener);

        // With no ad ready the splash goes on at once.
        InterstitialAdManager.showSplashAd(activity, listener);
        assertEquals(2, closed);
    }

    @Test
    public void showWithLoadingWithAdClosesOnceAfterAd() {
        // fillNextLoadForTest makes the next load succeed, and idle(0) delivers the load callback
        // before show is called.
        InterstitialAd.fillNextLoadForTest();
        InterstitialAdManager.loadAds(activity, null);
        idle(0);
        InterstitialAdManager.showWithLoading(activity, listener);
        idle(1000);
        assertEquals(1, showed);
        assertEquals(1, closed);
        // The used ad is gone and the cooldown now holds the next one back, still closing once.
        InterstitialAdManager.showWithLoading(activity, listener);
        idle(1000);
        assertEquals(2, closed);
        assertEquals(1, showed);
    }

    @Test
    public void premiumClosesAtOnceWithoutDialog() {
        // Premium is global state, so the finally block resets it even if an assertion fails.
        PrefsStore.setPremium(true);
        try {
            InterstitialAdManager.showWithLoading(activity, listener);
            assertEquals(1, closed);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            PrefsStore.setPremium(false);
        }
    }

    @Test
    public void screenOpensAfterTheAdOrAtOnce() {
        Intent intent = new Intent(activity, Activity.class);
        InterstitialAd.fillNextLoadForTest();
        InterstitialAdManager.loadAds(activity, null);
        idle(0);
        // With an ad loaded, the start is deferred: nothing has started until the looper runs.
        InterstitialAdManager.startActivityWhenClosed(activity, intent);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(0);
        assertEquals(intent, shadowOf(activity).getNextStartedActivity());

        // No ad is left, so the next screen opens at once.
        InterstitialAdManager.startActivityForResultAfterAd(activity, intent, 888);
        // The request code is passed through unchanged.
        assertEquals(888, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void showDialogFragmentAddsOncePerTag() {
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        InterstitialAdManager.showDialogFragment(activity, fm, new DialogFragment(), "tool");
        idle(0);
        // Fragments are added when the looper runs. The second call uses the same tag and adds
        // nothing, so only one fragment remains.
        InterstitialAdManager.showDialogFragment(activity, fm, new DialogFragment(), "tool");
        idle(0);
        assertEquals(1, fm.getFragments().size());
    }
}
