/*
 * Tests the hair mask dialog, opened from the portrait tool's eraser. A stroke on its mask view
 * followed by Done replaces PortraitDialog's static foregroundBitmap with a new bitmap whose
 * stroked part is transparent. Cancel keeps the same bitmap object untouched. The photo is white
 * with a blue column reaching the bottom edge, so the point checked is opaque in the cut-out
 * before any edit.
 */
package com.obravia.libmaskpeople;

import static com.obravia.photoeditor.collage.main.activity.EditorHost.dialog;
import static com.obravia.photoeditor.collage.main.activity.EditorHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.photoeditor.collage.main.activity.EditorHost;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tools.EditMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskPeopleDialogTest {
    private MaskPeopleDialog openFromPortrait() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // The blue column spans x 60 to 140 and y 40 to the bottom edge.
        for (int x = 60; x < 140; x++) for (int y = 40; y < 200; y++) photo.setPixel(x, y, Color.BLUE);
        EditImageActivity editor = EditorHost.open(photo, EditMode.PORT_TRAIT);
        PortraitDialog portrait = dialog(editor, "PortraitDialog");
        // Waits until the portrait view is visible before pressing the eraser.
        waitUntil(() -> PortraitDialog.portraitView.getVisibility() == View.VISIBLE);
        portrait.requireView().findViewById(R.id.imv_eraser).performClick();
        return dialog(editor, "MASK_PEOPLE_HAIR");
    }

    /**
     * A down, one move and an up, 10 ms apart, make one straight stroke from the first point to
     * the second.
     */
    private static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void erasedPartLeavesTheCutOut() throws Exception {
        MaskPeopleDialog mask = openFromPortrait();
        Bitmap cutout = PortraitDialog.foregroundBitmap;
        // For a 200 px cut-out this is (100, 150), inside the column.
        int cx = cutout.getWidth() / 2, cy = cutout.getHeight() * 3 / 4;
        assertEquals(255, Color.alpha(cutout.getPixel(cx, cy)));
        View canvas = mask.maskView;
        // A vertical stroke down the middle of the mask view, top to bottom, crossing the checked
        // point.
        drag(canvas, canvas.getWidth() / 2f, 0, canvas.getWidth() / 2f, canvas.getHeight());
        mask.requireView().findViewById(R.id.tv_done_mask).performClick();
        // Done produces a new bitmap object, so the test waits for the static reference to change.
        waitUntil(() -> PortraitDialog.foregroundBitmap != cutout);
        assertEquals(0, Color.alpha(PortraitDialog.foregroundBitmap.getPixel(cx, cy)));
    }

    @Test
    public void cancelKeepsTheCutOut() throws Exception {
        MaskPeopleDialog mask = openFromPortrait();
        Bitmap cutout = PortraitDialog.foregroundBitmap;
        View canvas = mask.maskView;
        drag(canvas, canvas.getWidth() / 2f, 0, canvas.getWidth() / 2f, canvas.getHeight());
        mask.requireView().findViewById(R.id.tv_cancel_mask).performClick();
        waitUntil(() -> !mask.isAdded());
        // Cancel leaves the very same bitmap in place, and its pixel stays opaque.
        assertSame(cutout, PortraitDialog.foregroundBitmap);
        assertEquals(255, Color.alpha(cutout.getPixel(cutout.getWidth() / 2, cutout.getHeight() * 3 / 4)));
    }
}
