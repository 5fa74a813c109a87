/*
 * Robolectric tests of the portrait frame dialog, opened with PORT_TRAIT on a white photo with a
 * blue block. open resets the reward ad manager's statics, waits for the tagged dialog and then
 * for its static preview view. The tests pick frames, save or close, dismiss during a load, and
 * recreate the activity. Saves are checked by comparing the editor's current bitmap before and
 * after.
 */
package com.obravia.photoeditor.collage.portrait.activity;

import static com.obravia.photoeditor.collage.main.activity.EditorHost.dialog;
import static com.obravia.photoeditor.collage.main.activity.EditorHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.photoeditor.collage.main.activity.EditorHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ads.reward.RewardAdManager;
import builder.SpiralItemBuilder;
import tools.EditMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitDialogTest {
    private EditImageActivity editor;

    private PortraitDialog open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // Blue fills x 60 to 139 and y 40 to 199, a block in the middle that reaches the bottom
        // edge.
        for (int x = 60; x < 140; x++) for (int y = 40; y < 200; y++) photo.setPixel(x, y, Color.BLUE);
        // The reward ad manager's statics are reset so that no instance, index or load flag
        // carries over from an earlier test.
        RewardAdManager.instance = null;
        RewardAdManager.adUnitIndex = 0;
        RewardAdManager.loadStarted = false;
        editor = EditorHost.open(photo, EditMode.PORT_TRAIT);
        PortraitDialog portrait = dialog(editor, "PortraitDialog");
        // The dialog can be attached before its preview is shown, hence the second wait on the
        // static portraitView.
        waitUntil(() -> PortraitDialog.portraitView.getVisibility() == View.VISIBLE);
        return portrait;
    }

    private void tapFrame(PortraitDialog portrait, int position) {
        RecyclerView frames = portrait.requireView().findViewById(R.id.spiral_content);
        frames.scrollToPosition(position);
        // idle runs the layout pass so the scrolled row has a view holder to click.
        shadowOf(Looper.getMainLooper()).idle();
        frames.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void lockedFrameSavesOnlyAfterTheRewardAd() throws Exception {
        RewardedAd.fillNextLoadForTest();
        PortraitDialog portrait = open();
        Bitmap before = editor.photoEditorView.getCurrentBitmap();
        tapFrame(portrait, 11); // past the tenth frame: premium
        portrait.requireView().findViewById(R.id.img_save_group).performClick();
        // Saving a locked frame must open the gate under the tag TAG and leave the photo
        // unchanged.
        MakeDialogCheckRemoveAds gate = dialog(editor, "TAG");
        assertTrue(EditorHost.sameImage(before, editor.photoEditorView.getCurrentBitmap()));

        gate.requireView().findViewById(R.id.btn_watch_video).performClick();
        // After the reward the dialog must remove itself and the frame must reach the photo.
        waitUntil(() -> !portrait.isAdded());
        assertFalse(EditorHost.sameImage(before, editor.photoEditorView.getCurrentBitmap()));
    }

    @Test
    public void closeLeavesThePhotoAsItWas() throws Exception {
        PortraitDialog portrait = open();
        Bitmap before = editor.photoEditorView.getCurrentBitmap();
        tapFrame(portrait, 2);
        portrait.requireView().findViewById(R.id.img_close_group).performClick();
        waitUntil(() -> !portrait.isAdded());
        assertTrue(EditorHost.sameImage(before, editor.photoEditorView.getCurrentBitmap()));
        // Close must also clear the static appContext.
        assertNull(PortraitDialog.appContext);
    }

    /** Closing while a picked frame still loads ends the load with the screen. */
    @Test
    public void closingWhileAFrameLoadsEndsTheLoad() throws Exception {
        PortraitDialog portrait = open();
        // Picks frame 2 directly and dismisses at once, so the frame's load is still running.
        portrait.onSpiralSelected(2);
        portrait.dismiss();
        editor.getSupportFragmentManager().executePendingTransactions();
        // Twenty rounds of a 50 ms real sleep and a looper idle, about one second, let background
        // work finish and post back.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The static preview must stay cleared rather than be filled by the late load.
        assertNull(PortraitDialog.portraitView);
    }

    /** After a rotation the screen keeps its frames and saves into the new editor. */
    @Test
    public void rotationKeepsTheFramesAndSavesIntoTheNewEditor() throws Exception {
        open();
        // recreate destroys the activity and rebuilds it from saved state, as a rotation does, so
        // the dialog is looked up again in the new editor.
        editor = EditorHost.controller.recreate().get();
        PortraitDialog portrait = dialog(editor, "PortraitDialog");
        RecyclerView frames = portrait.requireView().findViewById(R.id.spiral_content);
        // The rebuilt dialog must list all SpiralItemBuilder.FRAMES frames.
        assertEquals(SpiralItemBuilder.FRAMES, frames.getAdapter().getItemCount());
        Bitmap before = editor.photoEditorView.getCurrentBitmap();
        portrait.requireView().findViewById(R.id.img_save_group).performClick();
        waitUntil(() -> !portrait.isAdded());
        assertFalse(EditorHost.sameImage(before, editor.photoEditorView.getCurrentBitmap()));
    }
}
