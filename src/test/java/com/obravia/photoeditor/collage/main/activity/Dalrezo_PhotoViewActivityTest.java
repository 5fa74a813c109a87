/*
 * Covers the single-photo viewer that the album opens. setUp fills the save folder with two photos
 * and starts the album. openViewer taps a grid cell and rebuilds the viewer from the Intent the
 * album sent, and tapMenu opens the toolbar's context menu and taps one row. The viewer gets its
 * photo list from AppConstants2.albumPaths, which the album fills on a tap, so the viewer must be
 * opened through the album unless that field is set by hand, as the last test does. The menu rows
 * used here are share at 1, edit at 2, properties at 3 and delete at 4.
 */
package com.obravia.photoeditor.collage.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPickerActivity;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import app.util.AppConstants2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Dalrezo_PhotoViewActivityTest {
    /**
     * newest (2,000,000) lands at grid position 0, and older (1,000,000) at position 1.
     */
    File newest;
    File older;
    Dalrezo_PhotoAlbumActivity album;
    /**
     * The album's request to the viewer, kept so that the delete test can feed the viewer's result
     * back to the album.
     */
    ShadowActivity.IntentForResult opened;

    @Before
    public void setUp() throws Exception {
        File save = GalleryFiles.saveFolder();
        // The 40 by 30 size is what the properties test expects to read back as "40 x 30".
        older = GalleryFiles.photo(save, "older.png", 40, 30, 1_000_000L);
        newest = GalleryFiles.photo(save, "newest.png", 8, 8, 2_000_000L);
        album = Robolectric.buildActivity(Dalrezo_PhotoAlbumActivity.class).setup().get();
    }

    /** Opens the viewer from the album on the given grid position. */
    Dalrezo_PhotoViewActivity openViewer(int position) {
        album.albumGrid.performItemClick(null, position, position);
        // Drains the main looper so that the album has started the viewer before the request is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        opened = shadowOf(album).getNextStartedActivityForResult();
        return Robolectric.buildActivity(Dalrezo_PhotoViewActivity.class, opened.intent).setup().get();
    }

    /** Opens the context menu from the toolbar and taps the item at position. */
    void tapMenu(Dalrezo_PhotoViewActivity viewer, int position) {
        viewer.findViewById(R.id.app_toolbar_select).performClick();
        // Idling lets the menu fragment attach and create its view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ContextMenuDialogFragment menu = (ContextMenuDialogFragment) viewer.getSupportFragmentManager().findFragmentByTag(ContextMenuDialogFragment.i);
        ((ViewGroup) menu.getView()).getChildAt(position).performClick();
        // Runs whatever the row's click posted, such as starting an activity or showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharesShownPhotoThroughFileProvider() throws Exception {
        Dalrezo_PhotoViewActivity viewer = openViewer(1);
        tapMenu(viewer, 1);

        // The share goes through a chooser that wraps an ACTION_SEND Intent.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI comes from the app's file provider, whose authority is the package name
        // plus ".provider".
        assertEquals(viewer.getPackageName() + ".provider", uri.getAuthority());
        // Reading the whole stream and matching the file's length shows that the URI resolves to
        // the shown photo, older at position 1.
        try (InputStream in = viewer.getContentResolver().openInputStream(uri)) {
            assertEquals(older.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void deleteAfterConfirmRemovesFileAndAlbumReloads() {
        Dalrezo_PhotoViewActivity viewer = openViewer(0);
        tapMenu(viewer, 4);
        // Deleting first asks for confirmation in a dialog tagged "delete", and the file stays
        // until yes is tapped.
        DialogFragment confirm = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("delete");
        assertTrue(newest.exists());
        confirm.getView().findViewById(R.id.btn_delete_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(newest.exists());
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        // After deleting, the viewer broadcasts a media-scan request carrying the removed file's
        // URI.
        Intent scan = shadowOf(viewer.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(newest), scan.getData());

        // Delivers the viewer's RESULT_OK to the album for the same request, which makes the album
        // reload its list.
        shadowOf(album).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertEquals(1, album.filePaths.size());
        assertEquals(older.getAbsolutePath(), album.filePaths.get(0));
    }

    @Test
    public void propertiesShowFileFacts() {
        Dalrezo_PhotoViewActivity viewer = openViewer(1);
        tapMenu(viewer, 3);
        DialogFragment properties = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("property");
        String info = ((TextView) properties.getView().findViewById(R.id.tv_property_info)).getText().toString();
        assertTrue(info, info.contains(older.getAbsolutePath()));
        // The image size is written as width x height.
        assertTrue(info, info.contains("40 x 30"));
    }

    @Test
    public void editOpensOnePhotoPicker() {
        Dalrezo_PhotoViewActivity viewer = openViewer(0);
        tapMenu(viewer, 2);
        ShadowActivity.IntentForResult picker = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(233, picker.requestCode);
        // Editing opens the one-photo picker with request code 233 and mode 0.
        assertEquals(0, picker.intent.getIntExtra(PhotoPicker.EXTRA_MODE, -1));
    }

    @Test
    public void emptyListShowsErrorAndCloses() {
        // An empty list at position 0 leaves no photo to show.
        AppConstants2.albumPaths = new ArrayList<>();
        Intent intent = new Intent().putExtra("EXTRA_POSITION", 0);
        Dalrezo_PhotoViewActivity viewer = Robolectric.buildActivity(Dalrezo_PhotoViewActivity.class, intent).setup().get();
        assertEquals(viewer.getString(R.string.errortoast), ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }
}
