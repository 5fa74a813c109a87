/*
 * Tests the drip dialog, opened through EditorHost on a white photo with a blue square. Picking a
 * background and a drip length changes the dialog's result bitmap, and Save hands that bitmap to
 * the editor. A premium background needs a rewarded ad before the hand-back, and Close leaves the
 * editor's photo unchanged. The tap helper reads the pickers by child index of the dialog's root:
 * 2 is the background list and 3 the drip list.
 */
package com.obravia.drip.activity;

import static com.obravia.photoeditor.collage.main.activity.EditorHost.dialog;
import static com.obravia.photoeditor.collage.main.activity.EditorHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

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

import app.content.BitmapLoader;
import remote.ImageUrlResolver;
import tools.EditMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DripDialogTest {
    private EditImageActivity editor;

    private DripDialog open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // The blue square spans x 60 to 140 and y 40 to 120.
        for (int x = 60; x < 140; x++) for (int y = 40; y < 120; y++) photo.setPixel(x, y, Color.BLUE);
        editor = EditorHost.open(photo, EditMode.DRIP);
        return dialog(editor, "DripDialog");
    }

    private static void tap(DripDialog drip, int list, int position) {
        // The picker is taken by position in the root view, so a change in layout order breaks
        // this helper.
        RecyclerView picker = (RecyclerView) ((ViewGroup) drip.requireView()).getChildAt(list);
        picker.scrollToPosition(position);
        // Binds the scrolled-to holder before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickedBackgroundAndLongerDripGoBackToTheEditor() throws Exception {
        DripDialog drip = open();
        Bitmap plain = drip.result;
        tap(drip, 2, 1); // the first drip background
        // Loads the same background image; pixel (0, 0) of the photo is white backdrop, so the
        // result's corner should show the background there.
        int corner = BitmapLoader.load(editor, ImageUrlResolver.getImageUrl(ImageUrlResolver.DRIP_BACKGROUNDS[0])).getPixel(0, 0);
        assertEquals(corner, drip.result.getPixel(0, 0));
        Bitmap shortDrip = drip.result;
        tap(drip, 3, 3); // a longer drip: the person runs further down
        // For the 200 px photo x is 100 and below is 150, beneath the square's lower edge at 120,
        // so only the drip's length changes that pixel.
        int x = plain.getWidth() / 2, below = plain.getHeight() * 3 / 4;
        assertNotEquals(shortDrip.getPixel(x, below), drip.result.getPixel(x, below));

        Bitmap shown = drip.result;
        drip.requireView().findViewById(R.id.image_tool_save).performClick();
        waitUntil(() -> !drip.isAdded());
        // sameImage compares pixel content, not identity.
        assertTrue(EditorHost.sameImage(shown, editor.photoEditorView.getCurrentBitmap()));
    }

    /** A background past position 9 is premium: an unpaid user keeps it only after the reward. */
    @Test
    public void premiumBackgroundIsHandedBackOnlyAfterTheReward() throws Exception {
        // Makes the next rewarded load succeed, so Watch video can grant the reward.
        RewardedAd.fillNextLoadForTest();
        DripDialog drip = open();
        // Position 10 is past 9, so this background is premium.
        tap(drip, 2, 10);
        Bitmap shown = drip.result;
        drip.requireView().findViewById(R.id.image_tool_save).performClick();
        MakeDialogCheckRemoveAds offer = dialog(editor, "MakeDialogCheckRemoveAds");
        // While the offer is open the editor holds one cached bitmap and the drip dialog stays
        // added.
        assertEquals(1, editor.cachedBitmaps.size());
        assertTrue(drip.isAdded());
        offer.requireView().findViewById(R.id.btn_watch_video).performClick();
        waitUntil(() -> !drip.isAdded());
        assertTrue(EditorHost.sameImage(shown, editor.photoEditorView.getCurrentBitmap()));
    }

    @Test
    public void closeLeavesThePhotoAsItWas() throws Exception {
        DripDialog drip = open();
        Bitmap before = editor.photoEditorView.getCurrentBitmap();
        tap(drip, 2, 1);
        // Close after a background was picked.
        drip.requireView().findViewById(R.id.image_tool_close).performClick();
        waitUntil(() -> !drip.isAdded());
        assertTrue(EditorHost.sameImage(before, editor.photoEditorView.getCurrentBitmap()));
    }
}
