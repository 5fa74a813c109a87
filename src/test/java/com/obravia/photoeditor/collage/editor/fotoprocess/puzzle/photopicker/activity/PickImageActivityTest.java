/*
 * Drives the multi-photo picker of the puzzle feature through a full pick. It fills a ten-photo
 * Trip folder and a one-photo Camera folder, then opens the activity with a minimum of 2 and a
 * maximum of 9. From there it walks from the album list into a folder, through both selection
 * limits and back, before confirming. The assertions read the activity's albums, albumList,
 * imageGrid and selectedPaths fields directly, so they depend on those fields staying reachable
 * from the package.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.main.activity.GalleryFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickImageActivityTest {

    @Test
    public void picksTwoToNinePhotosFromAFolder() throws Exception {
        GalleryFiles.saveFolder();
        File trip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Trip");
        for (int i = 0; i < 10; i++) {
            // Each Trip photo gets a value one higher than the last, so t9 has the largest,
            // 1,000,009.
            GalleryFiles.photo(trip, "t" + i + ".png", 4, 4, 1_000_000L + i);
        }
        GalleryFiles.photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), "c.png", 4, 4, 2_000_000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickImageActivity.class);
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, intent).setup().get();

        assertEquals(2, picker.albums.size());
        // Camera, whose photo carries 2,000,000, is expected before Trip, whose largest value is
        // 1,000,009.
        assertEquals("Camera", picker.albums.get(0).getName());
        assertEquals("Trip", picker.albums.get(1).getName());
        // Tapping the second album's row switches from the album list to that folder's grid.
        picker.albumList.getAdapter().getView(1, null, picker.albumList).performClick();
        assertEquals(View.VISIBLE, picker.imageGrid.getVisibility());
        assertEquals(10, picker.imageGrid.getAdapter().getCount());

        View first = picker.imageGrid.getAdapter().getView(0, null, picker.imageGrid);
        // One selected photo is below the KEY_LIMIT_MIN_IMAGE of 2, so confirming must not finish
        // the activity.
        first.performClick();
        picker.findViewById(R.id.app_toolbar_select).performClick();
        assertFalse("one photo is below the minimum", picker.isFinishing());
        // A second tap on the same cell deselects it.
        first.performClick();
        assertEquals(0, picker.selectedPaths.size());

        // Ten taps meet a cap of nine: the last tap is refused, which leaves nine selected.
        for (int i = 0; i < 10; i++) {
            picker.imageGrid.getAdapter().getView(i, null, picker.imageGrid).performClick();
        }
        assertEquals(9, picker.selectedPaths.size());
        // Back from the grid returns to the album list instead of closing, and the selection is
        // kept.
        picker.onBackPressed();
        assertEquals(View.VISIBLE, picker.albumList.getVisibility());

        picker.findViewById(R.id.app_toolbar_select).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS");
        // Grid position 0 holds t9, the photo with the largest value, and it was tapped first, so
        // it heads the result list.
        assertEquals(new File(trip, "t9.png").getAbsolutePath(), picked.get(0));
        assertEquals(9, picked.size());
    }
}
