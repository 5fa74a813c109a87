/*
 * Tests the topic browser reached from the home screen: its pager of topic pages, the tag row tied
 * to that pager, and the preview tap. That tap starts the template editor with the topic index and
 * preview position as extras. The browser appears both as a standalone activity and as a fragment
 * inside the home pager, and both forms are checked, as is a page rebuilt by recreate. tapPreview
 * holds the shared check: a page's frames match a catalogue array in order, then a tap yields the
 * started Intent. idle moves the paused main looper 100 ms so posted layout and loads run.
 */
package com.obravia.bratavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obravia.bratavel.activity.BrataVelTopicActivity;
import com.obravia.bratavel.activity.BrataVelTopicFragment;
import com.obravia.bratavel.activity.EditBrataVelMainActivity;
import com.obravia.bratavel.fragment.FragmentListBrataVel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import constants.IntentKeys;
import remote.ImageUrlResolver;
import remove.background.photo.editor.changebackground.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class BrataVelTopicTest {

    /** The home tab's create-new-collection opens the browser: 21 topic pages, the tags follow
     *  the pager, and a preview opens the template editor on its topic and position. */
    @Test
    public void browserFromHomeOpensTheTappedTemplate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home screen finish its posted start-up work before the click.
        idle();
        main.findViewById(R.id.create_new_collection).performClick();
        // The shadow records the Intent instead of launching; the test then builds the browser
        // from that Intent itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BrataVelTopicActivity.class.getName(), intent.getComponent().getClassName());

        BrataVelTopicActivity browser = Robolectric.buildActivity(BrataVelTopicActivity.class, intent).setup().get();
        assertEquals(21, browser.pagerAdapter.getCount());
        // Selecting page 3 must move the tag selection: item 3 selected, item 0 no longer.
        browser.mainViewPager.setCurrentItem(3);
        assertTrue(browser.topicItems.get(3).isSelected());
        assertFalse(browser.topicItems.get(0).isSelected());

        // The tag row only has a view holder for position 5 after scrolling and a layout pass,
        // hence scroll then idle.
        browser.tagRecyclerView.scrollToPosition(5);
        idle();
        browser.tagRecyclerView.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(5, browser.mainViewPager.getCurrentItem());
        // Page 5 is expected to list the CHRISTMAS_IMAGES previews; preview 2 is tapped.
        Intent edit = tapPreview((FragmentListBrataVel) browser.pagerAdapter.getItem(5), ImageUrlResolver.CHRISTMAS_IMAGES, 2);
        assertEquals(EditBrataVelMainActivity.class.getName(), edit.getComponent().getClassName());
        // The -1 default makes a missing extra fail instead of reading as 0.
        assertEquals(5, edit.getIntExtra(IntentKeys.KEY_INDEX, -1));
        assertEquals(2, edit.getIntExtra(IntentKeys.KEY_POSITION, -1));
    }

    /** The home pager's Topic tab is the same browser without its top bar. */
    @Test
    public void topicTabOfHomeIsTheBrowser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches the home pager to its Topic tab; idle lets the fragment attach and build its
        // views.
        main.layoutTopic.performClick();
        idle();
        BrataVelTopicFragment topics = (BrataVelTopicFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BrataVelTopicFragment).findFirst().get();
        // The hidden top layout is the only difference checked against the activity form.
        assertEquals(View.GONE, topics.topLayout.getVisibility());
        assertEquals(21, topics.pagerAdapter.getCount());
        topics.mainViewPager.setCurrentItem(16);
        assertTrue(topics.topicItems.get(16).isSelected());
        Intent edit = tapPreview((FragmentListBrataVel) topics.pagerAdapter.getItem(16), ImageUrlResolver.SPIRAL_IMAGES, 9);
        assertEquals(16, edit.getIntExtra(IntentKeys.KEY_INDEX, -1));
        assertEquals(9, edit.getIntExtra(IntentKeys.KEY_POSITION, -1));
    }

    /** A page that the framework rebuilds after a rotation keeps its topic and its previews. */
    @Test
    public void rebuiltPageOpensItsTemplate() {
        // Built without an Intent, unlike the first test.
        ActivityController<BrataVelTopicActivity> controller = Robolectric.buildActivity(BrataVelTopicActivity.class).setup();
        controller.get().mainViewPager.setCurrentItem(5);
        idle();
        // recreate destroys and rebuilds the activity, and the pages come back from saved state.
        // The page is therefore found among the restored fragments by its selectedIndex, not
        // through the adapter.
        BrataVelTopicActivity browser = controller.recreate().get();
        FragmentListBrataVel page = (FragmentListBrataVel) browser.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentListBrataVel && ((FragmentListBrataVel) f).selectedIndex == 5).findFirst().get();
        assertEquals(5, tapPreview(page, ImageUrlResolver.CHRISTMAS_IMAGES, 2).getIntExtra(IntentKeys.KEY_INDEX, -1));
    }

    /** Checks that the page lists the topic's previews in catalogue order (the editor opens the
     *  catalogue entry at the tapped position), taps one and returns the Intent it starts. */
    static Intent tapPreview(FragmentListBrataVel page, String[] previews, int position) {
        idle();
        // Same count, then each frame's image must end with "preview/" plus the catalogue name at
        // the same index; the editor relies on that order.
        assertEquals(previews.length, page.frames.size());
        for (int i = 0; i < previews.length; i++) {
            assertTrue(page.frames.get(i).getImage().endsWith("preview/" + previews[i]));
        }
        page.recyclerView.scrollToPosition(position);
        idle();
        page.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The Intent the tap started, taken from the page's own host activity.
        return shadowOf(page.requireActivity()).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
