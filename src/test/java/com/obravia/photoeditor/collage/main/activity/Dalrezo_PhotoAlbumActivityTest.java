/*
 * Tests the album screen for saved work. It writes files into the app's save folder, starts the
 * album activity and checks what it lists, what it shows when empty and what it starts when an
 * item is tapped. Tapping an image opens an in-app viewer for a result and shares the path list
 * with it through the static AppConstants2.albumPaths. Tapping a video opens an outside player
 * through a content URI.
 */
package com.obravia.photoeditor.collage.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obravia.photoeditor.collage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

import ads.config.PrefsStore;
import app.util.AppConstants2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Dalrezo_PhotoAlbumActivityTest {

    @Test
    public void listsSaveFolderNewestFirstAndOpensViewer() throws Exception {
        File save = GalleryFiles.saveFolder();
        File old = GalleryFiles.photo(save, "old.png", 4, 4, 1_000_000L);
        // new.png has the larger value, 2,000,000, so it comes first in filePaths.
        File recent = GalleryFiles.photo(save, "new.png", 4, 4, 2_000_000L);
        // A subfolder inside the save folder must not show up as an item.
        new File(save, "sub").mkdirs();
        Dalrezo_PhotoAlbumActivity album = Robolectric.buildActivity(Dalrezo_PhotoAlbumActivity.class).setup().get();

        assertEquals(Arrays.asList(recent.getAbsolutePath(), old.getAbsolutePath()), album.filePaths);
        assertEquals(save.getAbsolutePath(), album.pathText.getText().toString());
        assertEquals(View.GONE, album.emptyText.getVisibility());

        album.albumGrid.performItemClick(null, 1, 1);
        // The tap's work runs on the main looper, so the looper is drained before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult viewer = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(Dalrezo_PhotoViewActivity.class.getName(), viewer.intent.getComponent().getClassName());
        assertEquals(888, viewer.requestCode);
        assertEquals(1, viewer.intent.getIntExtra("EXTRA_POSITION", -1));
        // The viewer reads its list from this shared field, and the album hands over the very same
        // list object.
        assertSame(album.filePaths, AppConstants2.albumPaths);
    }

    @Test
    public void emptyImagesThenVideosPlayThroughFileProvider() throws Exception {
        // Only the empty save folder exists, so the image list starts empty.
        GalleryFiles.saveFolder();
        Dalrezo_PhotoAlbumActivity album = Robolectric.buildActivity(Dalrezo_PhotoAlbumActivity.class).setup().get();
        assertEquals(View.VISIBLE, album.emptyText.getVisibility());
        assertEquals(View.GONE, album.albumGrid.getVisibility());

        // The clip is created after the album has loaded, so it can only appear if switching to
        // videos reloads the list.
        File clip = new File(PrefsStore.getSavePath(), "clip.mp4");
        clip.createNewFile();
        album.findViewById(R.id.ll_video_choose).performClick();
        // Choosing the video tab switches the empty-state text to the no-video message.
        assertEquals(album.getString(R.string.dalrezo_photo_no_vid), album.emptyText.getText().toString());
        assertEquals(Arrays.asList(clip.getAbsolutePath()), album.filePaths);

        album.albumGrid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        // The video is handed over as a content URI with read permission granted, not as a file
        // URI.
        assertEquals("content", play.getData().getScheme());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Deleted so that the clip does not stay in the save path.
        clip.delete();
    }
}
