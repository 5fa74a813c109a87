/*
 * Tests the crop dialog on a 200 x 100 photo, red on the left half and blue on the right. Choosing
 * 1:1, rotating, flipping vertically and saving hands the editor a square bitmap with blue on top
 * and red at the bottom. Close leaves the photo as it was, even after a rotation.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.crop;

import static com.obravia.photoeditor.collage.main.activity.EditorHost.dialog;
import static com.obravia.photoeditor.collage.main.activity.EditorHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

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
public class CropDialogFragmentTest {
    private EditImageActivity editor;

    private CropDialogFragment open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The right half, x 100 to 200, is blue.
        for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) photo.setPixel(x, y, Color.BLUE);
        editor = EditorHost.open(photo, EditMode.CROP);
        return dialog(editor, "CropDialogFragment");
    }

    @Test
    public void saveHandsTheEditorARotatedFlippedCropOfTheChosenRatio() throws Exception {
        CropDialogFragment crop = open();
        Bitmap before = editor.photoEditorView.getCurrentBitmap();
        RecyclerView ratios = crop.requireView().findViewById(R.id.fixed_ratio_list);
        // The ratio row is already laid out, so position 1 can be clicked without scrolling.
        ratios.findViewHolderForAdapterPosition(1).itemView.performClick(); // 1:1
        crop.requireView().findViewById(R.id.rotate).performClick();
        crop.requireView().findViewById(R.id.v_flip).performClick();
        crop.requireView().findViewById(R.id.imgSave).performClick();
        // Waits both for the dialog to go and for the editor to hold a different bitmap object.
        waitUntil(() -> !crop.isAdded() && editor.photoEditorView.getCurrentBitmap() != before);

        // Rotated a quarter the red half is on top, flipped it is at the bottom; 1:1 keeps the middle.
        Bitmap result = editor.photoEditorView.getCurrentBitmap();
        // A 1:1 crop gives equal sides.
        assertEquals(result.getWidth(), result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(result.getWidth() / 2, result.getHeight() / 10));
        assertEquals(Color.RED, result.getPixel(result.getWidth() / 2, result.getHeight() * 9 / 10));
    }

    @Test
    public void closeLeavesThePhotoAsItWas() throws Exception {
        CropDialogFragment crop = open();
        Bitmap before = editor.photoEditorView.getCurrentBitmap();
        crop.requireView().findViewById(R.id.rotate).performClick();
        // Close after a rotation; sameImage compares pixel content.
        crop.requireView().findViewById(R.id.imgClose).performClick();
        waitUntil(() -> !crop.isAdded());
        assertTrue(EditorHost.sameImage(before, editor.photoEditorView.getCurrentBitmap()));
    }
}
