/*
 * Builds the main activity under Robolectric and drives its home tab, the first fragment, to check
 * where each control leads. tap() clicks a view, runs the looper and returns the next for-result
 * start, so each call reads the start made by its own click. The cases cover the quick tools, a
 * topic tile, the auto-scrolling banner, the saved creations grid, and a full two-photo collage.
 * The collage case goes from the picker's result through main to the editor and reads the composed
 * bitmap.
 */
package remove.background.photo.editor.changebackground.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import com.obravia.bratavel.activity.BrataVelTopicActivity;
import com.obravia.bratavel.activity.EditBrataVelMainActivity;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.activity.PickImageActivity;
import com.obravia.photoeditor.collage.main.activity.Dalrezo_PhotoAlbumActivity;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.photoeditor.collage.main.activity.EditorHost;
import com.obravia.photoeditor.collage.main.activity.GalleryFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import ads.config.PrefsStore;
import app.util.AppConstants2;
import tools.EditMode;
import remove.background.photo.editor.changebackground.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private MainActivity main;
    private View home;

    private void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The home tab is the first fragment once the looper has run the pending fragment
        // transactions.
        home = main.getSupportFragmentManager().getFragments().get(0).requireView();
    }

    /**
     * Returns null if the click started nothing for a result, so the callers that read .intent
     * would then throw.
     */
    private ShadowActivity.IntentForResult tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void quickToolsOpenThePickerInTheirMode() {
        start();
        ShadowActivity.IntentForResult picker = tap(home.findViewById(R.id.change_bg_button));
        // The picker is opened for a result with request code 233. MODE holds an EditMode ordinal,
        // and -1 as the default shows that the extra is missing.
        assertEquals(233, picker.requestCode);
        assertEquals(EditMode.REMOVE_BACKGROUND.ordinal(), picker.intent.getIntExtra("MODE", -1));
        assertEquals(EditMode.SPIRAL.ordinal(), tap(home.findViewById(R.id.frame_button)).intent.getIntExtra("MODE", -1));
        assertEquals(EditMode.NONE.ordinal(), tap(home.findViewById(R.id.editor_button)).intent.getIntExtra("MODE", -1));
        Intent collage = tap(home.findViewById(R.id.collage_button)).intent;
        assertEquals(PickImageActivity.class.getName(), collage.getComponent().getClassName());
        // Collage selection is limited to between 2 and 9 images.
        assertEquals(9, collage.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
        assertEquals(2, collage.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        assertEquals(BrataVelTopicActivity.class.getName(), tap(home.findViewById(R.id.create_new_collection)).intent.getComponent().getClassName());
    }

    @Test
    public void aTopicTileOpensItsTemplate() {
        start();
        RecyclerView topics = home.findViewById(R.id.rv_topics_editor);
        // Position 3 has a holder only because setup and the idle laid out the list. Its tile maps
        // to template index 13 at position 1.
        Intent editor = tap(topics.findViewHolderForAdapterPosition(3).itemView).intent;
        assertEquals(EditBrataVelMainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(13, editor.getIntExtra("KEY_INDEX", -1));
        assertEquals(1, editor.getIntExtra("KEY_POSITION", -1));
    }

    @Test
    public void bannerMovesOnWhileShownAndOpensThePicker() {
        start();
        ViewPager2 banner = home.findViewById(R.id.viewPager2);
        int first = banner.getCurrentItem();
        // Four virtual seconds are enough for the banner to advance on its own while it is shown.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertNotEquals(first, banner.getCurrentItem());
        // ViewPager2 holds its pages in an internal RecyclerView, its first child, which is how
        // the current page's view is found.
        View page = ((RecyclerView) banner.getChildAt(0)).findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView;
        assertEquals(EditMode.BACKGROUND_CHANGER.ordinal(), tap(page.findViewById(R.id.action_layout)).intent.getIntExtra("MODE", -1));
        // Switching to the Topic tab hides the banner, and after that 12 s pass with no page
        // change.
        main.findViewById(R.id.layoutTopic).performClick();
        int shown = banner.getCurrentItem();
        ShadowLooper.idleMainLooper(12, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(shown, banner.getCurrentItem());
    }

    @Test
    public void savedCreationsAreListedAndOpenTheAlbum() throws Exception {
        // One empty a.png in a folder set as the save path is enough for the grid to show instead
        // of the empty view.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved");
        folder.mkdirs();
        new FileOutputStream(new File(folder, "a.png")).close();
        PrefsStore.setSavePath(folder.getPath());
        start();
        GridView grid = home.findViewById(R.id.recent_creations);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.empty_view).getVisibility());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(Dalrezo_PhotoAlbumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening the album from the first item selects exactly one path.
        assertEquals(1, AppConstants2.selectedAlbumPaths.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void collageOfTwoPhotosOpensTheEditorOnAGridOfBoth() throws Exception {
        GalleryFiles.saveFolder();
        File trip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Trip");
        trip.mkdirs();
        // Writes two 40x30 PNGs, one red and one blue, into Pictures/Trip, with modification times
        // one millisecond apart.
        int[] colours = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            File photo = new File(trip, i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photo.setLastModified(1_000_000L + i);
        }
        start();
        Intent request = tap(home.findViewById(R.id.collage_button)).intent;
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, request).setup().get();
        picker.openAlbum(0);
        // Selects the second grid entry and then the first, and confirms with the toolbar's select
        // action.
        picker.imageGrid.getAdapter().getView(1, null, picker.imageGrid).performClick();
        picker.imageGrid.getAdapter().getView(0, null, picker.imageGrid).performClick();
        picker.findViewById(R.id.app_toolbar_select).performClick();
        // Earlier starts are cleared, so the next one read after the result is handed over is the
        // editor launch.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), opened.getComponent().getClassName());
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, opened).setup().get();
        // Waits until the editor has cached its composed bitmap before reading pixels.
        EditorHost.waitUntil(() -> editor.cachedBitmaps.size() == 1);
        Bitmap image = editor.photoEditorView.getCurrentBitmap();
        // A point a quarter of the way across must be red and one three quarters across blue, so
        // the two photos sit side by side.
        assertEquals(Color.RED, image.getPixel(image.getWidth() / 4, image.getHeight() / 2));
        assertEquals(Color.BLUE, image.getPixel(image.getWidth() * 3 / 4, image.getHeight() / 2));
    }
}
