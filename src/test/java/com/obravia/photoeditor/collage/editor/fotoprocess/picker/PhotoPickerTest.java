/*
 * Checks the photo picker end to end under Robolectric. setUp writes small images into several
 * public storage folders and into the app's save folder. startPicker launches the picker the way a
 * caller would and rebuilds it from the Intent that caller sent. Each test then taps the grid or
 * the toolbar and inspects what the picker started or returned. The expected list shows which
 * files the picker keeps for a still-image pick: only the three images outside hidden folders,
 * ordered from the largest last argument of GalleryFiles.photo down.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.main.activity.GalleryFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerTest {
    File saved;
    File camera;
    File older;
    File gif;

    @Before
    public void setUp() throws Exception {
        // The last argument orders the photos: saved (5,000,000) comes before camera (2,000,000),
        // which comes before older (1,000,000) in the expected list.
        older = GalleryFiles.photo(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "older.jpg", 4, 4, 1_000_000L);
        camera = GalleryFiles.photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), "camera.png", 4, 4, 2_000_000L);
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The gif is left out of the home list and shows only in listPhotos(true).
        gif = GalleryFiles.photo(download, "anim.gif", 4, 4, 3_000_000L);
        // Written under a dot-folder, so its absence from the expected list shows that hidden
        // folders are skipped, even though it carries the second-largest value.
        GalleryFiles.photo(new File(download, ".thumbnails"), "hidden.png", 4, 4, 4_000_000L);
        // A non-image file that must not appear among the photos.
        new File(download, "notes.txt").createNewFile();
        saved = GalleryFiles.photo(GalleryFiles.saveFolder(), "saved.png", 4, 4, 5_000_000L);
    }

    /** Starts the picker as the given caller does and returns it with the Intent the caller sent. */
    PhotoPickerActivity startPicker(Activity caller, int mode) {
        // Request code 233 must survive the round trip, and the mode is passed through to the
        // picker, which later forwards it to the editor as TYPE_FEATURE.
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setPreviewEnabled(false).start(caller, 233, mode);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(233, started.requestCode);
        // Empties the caller's queue, so later started-activity checks see only what the picker
        // itself starts.
        shadowOf(caller).clearNextStartedActivities();
        // The picker is built from the captured Intent, so it sees exactly the extras the builder
        // set.
        return Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
    }

    @Test
    public void homePickListsPhotosNewestFirstAndOpensEditor() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPickerActivity picker = startPicker(home, 41);
        assertEquals(Arrays.asList(saved.getAbsolutePath(), camera.getAbsolutePath(), older.getAbsolutePath()), picker.photoPaths);

        ((GridView) picker.findViewById(R.id.grid_photo_picker)).performItemClick(null, 1, 1);
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.EDIT_IMAGE_ACTIVITY, editor.getComponent().getClassName());
        assertEquals(camera.getAbsolutePath(), editor.getStringExtra("SELECTED_PHOTOS"));
        assertEquals(41, editor.getIntExtra("TYPE_FEATURE", -1));
        // The picker closes itself once it has handed the photo to the editor.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void gifsOnlyWhenAsked() {
        assertTrue(PhotoPicker.listPhotos(true).contains(gif.getAbsoluteFile()));
        assertTrue(!PhotoPicker.listPhotos(false).contains(gif.getAbsoluteFile()));
    }

    @Test
    public void editorCallerGetsPathUnderItsKeys() {
        Activity editorStandIn = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPickerActivity picker = startPicker(editorStandIn, 41);
        // With this calling activity set, the picker answers through setResult instead of starting
        // the editor.
        shadowOf(picker).setCallingActivity(new ComponentName(picker, "com.obravia.bratavel.activity.EditBrataVelMainActivity"));

        ((GridView) picker.findViewById(R.id.grid_photo_picker)).performItemClick(null, 2, 2);
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(older.getAbsolutePath(), data.getStringExtra("SELECTED_PHOTOS_BRATAVEL"));
        // The same path is stored under both keys, so a reader using either key finds it.
        assertEquals(older.getAbsolutePath(), data.getStringExtra("selectImageCutout"));
    }

    @Test
    public void backCancelsWithoutData() {
        PhotoPickerActivity picker = startPicker(Robolectric.buildActivity(Activity.class).setup().get(), 0);
        // Tapping the toolbar back button must finish the picker without choosing any photo.
        picker.findViewById(R.id.app_toolbar_back).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
    }
}
