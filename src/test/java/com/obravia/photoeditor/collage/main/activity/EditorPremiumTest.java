/*
 * Robolectric tests of the editor's premium checks. Each test first opens the editor on a plain
 * white photo with no tool and waits for its first history bitmap. The tests tap the watermark
 * before and after premium is set, add a premium sticker and go through the reward ad offer, and
 * check that opening the editor stores an AI server token. They read and write PrefsStore and the
 * app component's stored strings directly.
 */
package com.obravia.photoeditor.collage.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.photoeditor.collage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ads.config.PrefsStore;
import remove.background.photo.editor.changebackground.activity.PremiumMemberActivity;
import tools.EditMode;

/** The editor's premium gates: watermark, premium stickers and the AI login it refreshes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPremiumTest {
    private static EditImageActivity open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        EditImageActivity editor = EditorHost.open(photo, EditMode.NONE);
        // One cached bitmap means the photo has loaded and become the first history entry.
        EditorHost.waitUntil(() -> editor.cachedBitmaps.size() == 1);
        return editor;
    }

    @Test
    public void watermarkTapOpensRemoveAdsAndPremiumHidesIt() throws Exception {
        EditImageActivity editor = open();
        View watermark = editor.findViewById(R.id.icWatermark);
        watermark.performClick();
        // While not premium, the first tap must start the premium screen and leave the watermark
        // shown.
        assertEquals(PremiumMemberActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, watermark.getVisibility());
        // Once premium is set, the same tap hides the watermark instead.
        PrefsStore.setPremium(true);
        watermark.performClick();
        assertEquals(View.GONE, watermark.getVisibility());
    }

    @Test
    public void premiumStickerTapOffersTheRewardAdWhichUnlocks() throws Exception {
        // Called before the editor exists, so it comes ahead of any ad load the editor starts.
        RewardedAd.fillNextLoadForTest();
        EditImageActivity editor = open();
        editor.onToolSelected(EditMode.STICKER);
        // Sticker pages are built asynchronously, so the test waits for the premium pack's page
        // and for its first item.
        EditorHost.waitUntil(() -> premiumPage(editor) != null && premiumPage(editor).getChildCount() > 0);
        premiumPage(editor).getChildAt(0).performClick();
        EditorHost.waitUntil(() -> editor.photoEditorView.getStickers().size() == 1);
        assertTrue(editor.photoEditorView.getHandlingSticker().isPremium());
        // A tap on the view while a premium sticker is handled is expected to open the offer under
        // the tag MakeDialogCheckRemoveAds.
        tapMiddle(editor);
        MakeDialogCheckRemoveAds offer = EditorHost.dialog(editor, "MakeDialogCheckRemoveAds");
        assertFalse(PrefsStore.isRewardedSet());
        offer.requireView().findViewById(R.id.btn_watch_video).performClick();
        // The reward flag is set first and the offer then closes, so both are waited for in this
        // order.
        EditorHost.waitUntil(PrefsStore::isRewardedSet);
        EditorHost.waitUntil(() -> editor.getSupportFragmentManager().findFragmentByTag("MakeDialogCheckRemoveAds") == null);
        // the next tap uses the reward up: the sticker is no longer premium and no offer opens
        tapMiddle(editor);
        // idle runs everything the second tap posted before the absence of the offer is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("MakeDialogCheckRemoveAds"));
        assertFalse(editor.photoEditorView.getHandlingSticker().isPremium());
        assertFalse(PrefsStore.isRewardedSet());
    }

    /**
     * Sends a down and an up 50 ms apart straight to the view at its centre, for example (100,
     * 100) on a 200 by 200 view.
     */
    private static void tapMiddle(EditImageActivity editor) {
        float x = editor.photoEditorView.getWidth() / 2f, y = editor.photoEditorView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        editor.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        editor.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The grid page of the sticker pack named premium. */
    private static RecyclerView premiumPage(EditImageActivity editor) {
        // Only the pager's attached children are scanned, so a page not yet created gives null and
        // the caller keeps waiting.
        for (int i = 0; i < editor.middlePager.getChildCount(); i++) {
            View page = editor.middlePager.getChildAt(i);
            // Only the adapter's first URL is checked for the premium path segment.
            if (page instanceof RecyclerView && ((RecyclerView) page).getAdapter() instanceof app.sticker.StickerAdapter
                    && ((app.sticker.StickerAdapter) ((RecyclerView) page).getAdapter()).urls.get(0).contains("/premium/")) {
                return (RecyclerView) page;
            }
        }
        return null;
    }

    @Test
    public void openingTheEditorLogsInToTheAiServerAndStoresTheToken() throws Exception {
        // The token must start empty, so a value seen afterwards comes from this editor's login.
        assertTrue(TextUtils.isEmpty(MainApp.getComponent().getString("TOKEN_API", "")));
        EditImageActivity editor = open();
        EditorHost.waitUntil(() -> !TextUtils.isEmpty(MainApp.getComponent().getString("TOKEN_API", "")));
        // The update time must fall within the last minute, showing it was written during this
        // test.
        assertTrue(System.currentTimeMillis() - PrefsStore.getTokenUpdateTime() < 60_000);
    }
}
