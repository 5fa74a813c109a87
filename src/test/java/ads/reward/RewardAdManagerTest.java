/*
 * Robolectric tests drive the reward-ad manager through init and showVideoReward on a bare
 * FragmentActivity, and check what the user sees and which listeners fire. The main looper is
 * paused, so idle moves its clock forward explicitly to run posted loads and retries.
 * RewardedAd.fillNextLoadForTest makes the next load succeed. The test that omits it expects no
 * reward to be available.
 */
package ads.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ads.config.AdConfig;
import ads.config.RemoteConfigKeys;
import remove.background.photo.editor.changebackground.R;

@RunWith(RobolectricTestRunner.class)
public class RewardAdManagerTest {
    private Activity activity;
    private int rewards;
    private int dismissed;
    /**
     * Counts reward callbacks; the reward item itself is ignored.
     */
    private final OnUserEarnedRewardListener rewardListener = item -> rewards++;
    /**
     * Counts close callbacks, which the manager gets from init.
     */
    private final RewardAdManager.RewardCloseListener closeListener = () -> dismissed++;

    @Before
    public void setUp() {
        // The manager keeps its singleton, ad-unit index and load flags in statics, so each test
        // resets them; otherwise a load started by an earlier test would carry over.
        RewardAdManager.instance = null;
        RewardAdManager.adUnitIndex = 0;
        RewardAdManager.loadStarted = false;
        RewardAdManager.maxRetryScheduled = false;
        // setup() runs create, start and resume, so the activity can show toasts and dialogs.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Runs every main-looper task due within the given span; idle(0) runs only tasks that are
     * already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void noRewardShowsToastAndDialog() {
        RewardAdManager.getInstance().init(activity, closeListener);
        // Lets the load that init started deliver its callbacks before the show.
        idle(0);
        RewardAdManager.getInstance().showVideoReward(activity, rewardListener);
        assertEquals(activity.getString(R.string.dont_have_reward), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        // Runs five seconds of posted work to check that no delayed path grants a reward after the
        // dialog.
        idle(5000);
        assertEquals(0, rewards);
    }

    @Test
    public void rewardFromTestCallUnlocks() {
        RewardedAd.fillNextLoadForTest();
        RewardAdManager.getInstance().init(activity, closeListener);
        idle(0);
        RewardAdManager.getInstance().showVideoReward(activity, rewardListener);
        idle(0);
        assertEquals(1, rewards);
        // The close listener passed to init fires once, after the reward.
        assertEquals(1, dismissed);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void maxRetryScheduled() {
        // Stores MAX_NET as the preferred network and a MAX rewarded unit id in preferences, so
        // init takes the MAX path.
        AppPrefs.getInstance().put(RemoteConfigKeys.keyFlagPriority, AdConfig.AdNetwork.MAX_NET.ordinal());
        AppPrefs.getInstance().put(RemoteConfigKeys.keyMaxRwVideo, "max-rewarded");
        try {
            RewardAdManager.getInstance().init(activity, closeListener);
            // The first failure retries once after 2 s; the retry's failure schedules nothing more.
            idle(2000);
            assertTrue(RewardAdManager.maxRetryScheduled);
            idle(60_000);
            // Duration.ZERO here means nothing is left in the looper's queue after a further
            // minute, so no third load was scheduled.
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        } finally {
            // Clears preferences so the MAX settings don't leak into other tests.
            AppPrefs.getInstance().clear();
        }
    }
}
