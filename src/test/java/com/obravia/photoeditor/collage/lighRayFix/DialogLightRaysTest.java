/*
 * Exercises the light-rays dialog on top of the editor. openWithRay opens the editor on a plain
 * dark-grey photo in LIGHT_RAY mode, finds the dialog by its tag and picks the first ray from the
 * first page of its pager. One test inverts the ray at full strength and saves, then checks that
 * the photo changed. The other cancels and checks that the photo stayed the same.
 */
package com.obravia.photoeditor.collage.lighRayFix;

import static com.obravia.photoeditor.collage.main.activity.EditorHost.dialog;
import static com.obravia.photoeditor.collage.main.activity.EditorHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.photoeditor.collage.main.activity.EditorHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tools.EditMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogLightRaysTest {
    /**
     * Kept so that the tests can compare the editor's current bitmap before and after the dialog
     * closes.
     */
    private EditImageActivity editor;

    private DialogLightRays openWithRay() throws Exception {
        // A uniform, non-black photo, so that a pasted ray visibly changes its pixels.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.DKGRAY);
        editor = EditorHost.open(photo, EditMode.LIGHT_RAY);
        DialogLightRays rays = dialog(editor, "LIGHT_RAYS");
        // The pager's first child is the RecyclerView that holds the first page of rays.
        RecyclerView page = (RecyclerView) ((ViewGroup) rays.requireView().findViewById(R.id.vpg_main)).getChildAt(0);
        page.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click does not set currentSticker at once, so the helper waits for it before
        // returning.
        waitUntil(() -> rays.currentSticker != null);
        return rays;
    }

    @Test
    public void invertedRayIsHandedBackToTheEditor() throws Exception {
        DialogLightRays rays = openWithRay();
        Bitmap ray = rays.currentSticker.getOriginalBitmap();
        // The centre pixel of the untouched ray is the reference for the inverted colour.
        int x = ray.getWidth() / 2, y = ray.getHeight() / 2, c = ray.getPixel(x, y);
        RecyclerView controls = rays.requireView().findViewById(R.id.lv_control_sticker);
        controls.findViewHolderForAdapterPosition(3).itemView.performClick(); // invert
        // At the top of the 0 to 130 range the ray is fully inverted, so each channel becomes 255
        // minus its old value, within 1.
        rays.alphaSeekBar.setProgress(130); // level 130 / 130: the full negative
        Bitmap shown = ((BitmapDrawable) rays.currentSticker.getDrawable()).getBitmap();
        assertEquals(255 - Color.red(c), Color.red(shown.getPixel(x, y)), 1);
        assertEquals(255 - Color.blue(c), Color.blue(shown.getPixel(x, y)), 1);

        Bitmap before = editor.photoEditorView.getCurrentBitmap();
        rays.requireView().findViewById(R.id.img_save_light_rays).performClick();
        // Saving closes the dialog, and the editor's bitmap is read only after the dialog is no
        // longer added.
        waitUntil(() -> !rays.isAdded());
        Bitmap result = editor.photoEditorView.getCurrentBitmap();
        assertFalse(EditorHost.sameImage(before, result));
    }

    @Test
    public void cancelLeavesThePhotoAsItWas() throws Exception {
        DialogLightRays rays = openWithRay();
        Bitmap before = editor.photoEditorView.getCurrentBitmap();
        rays.requireView().findViewById(R.id.img_cance_light_rays).performClick();
        waitUntil(() -> !rays.isAdded());
        assertTrue(EditorHost.sameImage(before, editor.photoEditorView.getCurrentBitmap()));
    }
}
