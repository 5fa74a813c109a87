/*
 * Opens the photo editor in sketch mode on a small synthetic photo and checks the SketchDialog it
 * shows, using native graphics so real pixels can be read. The first case checks that the rendered
 * sketch turns flat colour into white paper and edges into dark pencil lines. It then picks the
 * Multiply blend and saves, expecting a new pencil-lined bitmap in the editor. The second case
 * closes the dialog and expects the photo to be unchanged. open() stores the editor in a field
 * that both cases read after the dialog is gone.
 */
package com.obravia.sketchpencil.cartoon.sketch.common.view;

import static com.obravia.photoeditor.collage.main.activity.EditorHost.dialog;
import static com.obravia.photoeditor.collage.main.activity.EditorHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.photoeditor.collage.main.activity.EditorHost;
import com.obravia.sketchpencil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tools.EditMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchDialogTest {
    private EditImageActivity editor;

    /**
     * Builds a 200x100 yellow photo with a blue 60x60 square covering x 70..129 and y 20..79. The
     * centre point (100, 50) lies inside the square, so it is flat colour, while the square's
     * border is the only edge in the picture.
     */
    private SketchDialog open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.YELLOW);
        for (int x = 70; x < 130; x++) for (int y = 20; y < 80; y++) photo.setPixel(x, y, Color.BLUE);
        editor = EditorHost.open(photo, EditMode.SKETCH);
        return dialog(editor, "SketchDialog");
    }

    /**
     * Scans every pixel and stops at the first opaque one whose brightest channel is below 100.
     * Pure yellow (255,255,0) and pure blue (0,0,255) both have a channel at 255, so an image made
     * only of the source colours, or of white, returns false.
     */
    static boolean hasPencilLine(Bitmap b) {
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                int c = b.getPixel(x, y);
                if (Color.alpha(c) == 255 && Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c))) < 100) return true;
            }
        }
        return false;
    }

    @Test
    public void sketchWithMultiplyBlendGoesBackToTheEditor() throws Exception {
        SketchDialog sketch = open();
        Bitmap drawn = ((BitmapDrawable) sketch.sketchImageView.getDrawable()).getBitmap();
        // The centre is taken from the sketch bitmap's own size, so it still works if the dialog
        // scaled the photo.
        int cx = drawn.getWidth() / 2, cy = drawn.getHeight() / 2;
        assertEquals(Color.WHITE, drawn.getPixel(cx, cy)); // flat colour turns to paper
        assertTrue(hasPencilLine(drawn));                  // edges turn to pencil lines

        RecyclerView blends = sketch.requireView().findViewById(R.id.lv_filter_blend);
        // A RecyclerView only has a holder for bound positions, so position 8 is scrolled in and
        // the looper idled to lay it out before findViewHolderForAdapterPosition can return it.
        blends.scrollToPosition(8);
        shadowOf(Looper.getMainLooper()).idle();
        blends.findViewHolderForAdapterPosition(8).itemView.performClick(); // Multiply
        Bitmap blended = ((BitmapDrawable) sketch.sketchImageView.getDrawable()).getBitmap();
        // Multiply of white (255 per channel) with blue gives 255*c/255 = c per channel, so the
        // centre becomes exactly the photo's blue.
        assertEquals(Color.BLUE, blended.getPixel(cx, cy)); // white paper times the photo

        // Kept as a reference so the identity check below can prove that saving installed a
        // different bitmap object.
        Bitmap before = editor.photoEditorView.getCurrentBitmap();
        sketch.requireView().findViewById(R.id.img_save_group).performClick();
        waitUntil(() -> !sketch.isAdded());
        assertTrue(editor.photoEditorView.getCurrentBitmap() != before);
        assertTrue(hasPencilLine(editor.photoEditorView.getCurrentBitmap()));
    }

    @Test
    public void closeLeavesThePhotoAsItWas() throws Exception {
        SketchDialog sketch = open();
        Bitmap before = editor.photoEditorView.getCurrentBitmap();
        sketch.requireView().findViewById(R.id.img_close_group).performClick();
        waitUntil(() -> !sketch.isAdded());
        // The close path must leave the photo identical, and a yellow-and-blue image has no dark
        // pixel for hasPencilLine to find.
        assertTrue(EditorHost.sameImage(before, editor.photoEditorView.getCurrentBitmap()));
        assertFalse(hasPencilLine(editor.photoEditorView.getCurrentBitmap()));
    }
}
