/*
 * Tests the template editor along the app's own path. The browser starts it on a tapped topic and
 * position, and the editor asks the picker for a photo. The picker's result goes back, the mask
 * dialog accepts the cut-out, and parentLayout stacks background, cut-out and foreground. The
 * helpers chain as open, pick, cutOut and composed, and each waits for asynchronous image loading
 * by pumping the main looper through waitFor. Templates are told apart by the top-left pixel of
 * layer 0, compared with background(). Native graphics mode gives real pixel reads, and the
 * qualifier fixes a 360 x 640 dp screen.
 */
package com.obravia.bratavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.bratavel.activity.BrataVelTopicActivity;
import com.obravia.bratavel.activity.EditBrataVelMainActivity;
import com.obravia.bratavel.customview.ImageTouchView;
import com.obravia.bratavel.fragment.FragmentListBrataVel;
import com.obravia.libappglobal.base.dialog.MakeDialogQualityAds;
import com.obravia.photoeditor.collage.editor.fotoprocess.doubleModel.DoubleView;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPicker;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.PhotoPickerActivity;
import com.obravia.photoeditor.collage.main.activity.SaveAndShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.bratavel.BrataVelRowAdapter;
import tools.EditMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class EditBrataVelMainActivityTest {
    /** The catalogue's placeholder backgrounds; template p of topic t uses (t + p) % 3. */
    static final int[] BACKGROUNDS = {0xFF4FA3E0, 0xFF5CB85C, 0xFFF0A030};

    /** The tapped template is composed on the picked photo: its background, the person cut out
     *  of the photo in the touch view, and its foreground, in a square of the screen's width. */
    @Test
    public void composesTheTappedTemplateOnThePickedPhoto() throws Exception {
        // Topic 5, position 2: (5 + 2) % 3 = 1, so the background's corner should be 0xFF5CB85C.
        EditBrataVelMainActivity editor = composed(5, 2);
        // Three layers: the background at 0, the touch view with the cut-out at 1, the foreground
        // at 2.
        assertEquals(3, editor.parentLayout.getChildCount());
        assertEquals(background(5, 2), pixel(editor, 0));
        ImageView cutout = (ImageView) editor.parentLayout.getChildAt(1);
        assertTrue(cutout instanceof ImageTouchView);
        // The touch view shows the editor's own pictureBitmap object.
        assertSame(editor.pictureBitmap, ((BitmapDrawable) cutout.getDrawable()).getBitmap());
        // (5, 5) lies in the grey part of the photo and (100, 100) inside the red rectangle of
        // photo(true), so the cut-out cleared the backdrop and kept the figure.
        assertEquals(Color.TRANSPARENT, editor.pictureBitmap.getPixel(5, 5));
        assertEquals(Color.RED, editor.pictureBitmap.getPixel(100, 100));
        // The layout's height is the screen width, which makes the square.
        assertEquals(editor.screenWidth, editor.parentLayout.getLayoutParams().height);
    }

    /** A row of a swiped-to page, and the topic row's items, both draw that topic's template. */
    @Test
    public void switchesTemplatesFromThePagerAndTheTopicRow() throws Exception {
        EditBrataVelMainActivity editor = composed(5, 0);
        // Swipes to page 4; idle lets the pager lay out that page.
        editor.viewPager.setCurrentItem(4);
        idle();
        // Expects (4 + 1) % 3 = 2, so a background of 0xFFF0A030. pageRow finds the row by its
        // first item, not by child index.
        tap(pageRow(editor, 4), 1);
        // The new template loads asynchronously, so the test waits for the pixel instead of
        // asserting at once.
        waitFor(() -> pixel(editor, 0) == background(4, 1));

        // The topic row works in two steps: choose topic 9 in the group view, then item 1 in the
        // content view, giving (9 + 1) % 3 = 1.
        tap(editor.spiralGroupView, 9);
        tap(editor.spiralContentView, 1);
        waitFor(() -> pixel(editor, 0) == background(9, 1));
    }

    /** Editing the cut-out keeps the template last chosen. */
    @Test
    public void maskEditKeepsTheChosenTemplate() throws Exception {
        EditBrataVelMainActivity editor = composed(5, 0);
        tap(editor.spiralGroupView, 9);
        tap(editor.spiralContentView, 1);
        waitFor(() -> pixel(editor, 0) == background(9, 1));
        // Opens the mask fragment again. (5 + 0) % 3 = 2 differs from (9 + 1) % 3 = 1, so the
        // check below can tell the chosen template from the opening one.
        editor.findViewById(R.id.eraser_bratavel).performClick();
        idle();
        Fragment mask = editor.getSupportFragmentManager().findFragmentByTag("MASK_PEOPLE_CUT");
        mask.requireView().findViewById(R.id.tv_done_mask).performClick();
        // Done rebuilds the layers, so the test waits until layer 0 has a drawable again.
        waitFor(() -> drawable(editor, 0) != null);
        assertEquals(background(9, 1), pixel(editor, 0));
    }

    /** Save writes the composed square into the save folder and opens the share screen on it;
     *  back then leaves at once. */
    @Test
    public void savesTheComposedPicture() throws Exception {
        EditBrataVelMainActivity editor = composed(1, 0);
        // Drops Intents recorded earlier, such as the picker request, so the next started activity
        // is the share screen.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.save).performClick();
        idle();
        // Save first shows the quality dialog; the normal-quality button continues.
        MakeDialogQualityAds quality = (MakeDialogQualityAds) editor.getSupportFragmentManager().findFragmentByTag(MakeDialogQualityAds.TAG);
        quality.requireView().findViewById(R.id.btn_quality_normal).performClick();
        // peek waits without consuming; getNextStartedActivity then takes the Intent.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        // The "path" extra names the saved file, decoded here to check its size and colour.
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("path"));
        assertEquals(editor.screenWidth, saved.getWidth());
        int corner = saved.getPixel(4, 4);
        // Topic 1, position 0 gives index 1. Red and blue are compared within 8 per channel, not
        // exactly.
        assertEquals(Color.red(background(1, 0)), Color.red(corner), 8);
        assertEquals(Color.blue(background(1, 0)), Color.blue(corner), 8);

        // After a save, back finishes the editor without asking.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    /** Back before any save asks first instead of leaving. */
    @Test
    public void backBeforeSaveAsksFirst() throws Exception {
        EditBrataVelMainActivity editor = composed(0, 0);
        // Without a save, back shows DialogSavePhoto and the editor stays.
        editor.onBackPressed();
        idle();
        assertFalse(editor.isFinishing());
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("DialogSavePhoto"));
    }

    /** A photo with no one in it ends in the check-people dialog, whose OK closes the editor. */
    @Test
    public void photoWithoutPersonShowsCheckPeopleDialog() throws Exception {
        // Only open, not cutOut: photo(false) has no red figure in it.
        EditBrataVelMainActivity editor = open(0, 0);
        pick(editor, photo(false));
        // The dialog can exist before its content, so the test also waits for the tv_ok view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(editor.isFinishing());
    }

    /** The double topic draws through DoubleView, whose mask follows the alpha bar. */
    @Test
    public void doubleTopicUsesDoubleViewAndTheAlphaBar() throws Exception {
        // Topic 6, position 1. Layer 0 is a DoubleView here, so drawable() and pixel() don't apply
        // to it.
        EditBrataVelMainActivity editor = cutOut(open(6, 1));
        assertTrue(editor.parentLayout.getChildAt(0) instanceof DoubleView);
        assertEquals(View.VISIBLE, editor.alphaSeekBar.getVisibility());
        waitFor(() -> editor.doubleView.imageMask != null);
        editor.alphaSeekBar.setProgress(40);
        // Progress 40 becomes the mask's alpha at (100, 100), within 1.
        assertEquals(40, Color.alpha(editor.doubleView.imageMask.maskBitmap.getPixel(100, 100)), 1);
    }

    // The program's own path to a composed template.

    /** The editor as the browser's preview tap starts it. */
    static EditBrataVelMainActivity open(int topic, int position) {
        BrataVelTopicActivity browser = Robolectric.buildActivity(BrataVelTopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrataVelTopicActivity.class)).setup().get();
        // onTagClick moves to the topic's page as a tag tap would, so the editor is started by the
        // browser's real Intent.
        browser.onTagClick(topic);
        idle();
        FragmentListBrataVel page = (FragmentListBrataVel) browser.pagerAdapter.getItem(topic);
        tap(page.recyclerView, position);
        Intent intent = shadowOf(browser).getNextStartedActivity();
        // The editor's setup starts the picker for a result, which pick then reads.
        return Robolectric.buildActivity(EditBrataVelMainActivity.class, intent).setup().get();
    }

    static EditBrataVelMainActivity composed(int topic, int position) throws Exception {
        EditBrataVelMainActivity editor = cutOut(open(topic, position));
        // Layers 0 and 2 load asynchronously; composed returns only once both have drawables.
        waitFor(() -> drawable(editor, 0) != null && drawable(editor, 2) != null);
        return editor;
    }

    /** Picks the test photo and accepts the mask dialog's cut-out. */
    static EditBrataVelMainActivity cutOut(EditBrataVelMainActivity editor) throws Exception {
        pick(editor, photo(true));
        // The mask fragment is added and its view created asynchronously, so the test waits for
        // both before pressing Done.
        waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("MASK_PEOPLE_CUT") != null
                && editor.getSupportFragmentManager().findFragmentByTag("MASK_PEOPLE_CUT").getView() != null);
        Fragment mask = editor.getSupportFragmentManager().findFragmentByTag("MASK_PEOPLE_CUT");
        mask.requireView().findViewById(R.id.tv_done_mask).performClick();
        idle();
        return editor;
    }

    /** Runs the picker the editor starts on the photo and hands its result back. */
    static void pick(EditBrataVelMainActivity editor, File photo) {
        // Takes the pending startActivityForResult request and checks that it targets the picker
        // in BRATAVEL mode.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(EditMode.BRATAVEL.ordinal(), request.intent.getIntExtra(PhotoPicker.EXTRA_MODE, -1));
        ActivityController<PhotoPickerActivity> controller = Robolectric.buildActivity(PhotoPickerActivity.class, request.intent);
        // Set before setup, so the picker already has a caller when it is created.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(editor, EditBrataVelMainActivity.class));
        PhotoPickerActivity picker = controller.setup().get();
        picker.onPhotoPicked(photo.getAbsolutePath());
        // Passes the picker's result code and Intent to the editor through the shadow, standing in
        // for the system's result delivery.
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A grey 200 px photo, with a red figure in the middle when withPerson. */
    static File photo(boolean withPerson) throws Exception {
        // A 200 x 200 grey bitmap. The figure spans x 70 to 130 and y 40 to the bottom edge.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.GRAY);
        if (withPerson) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            canvas.drawRect(70, 40, 130, 200, paint);
        }
        // The file name is fixed, so each call overwrites the previous photo.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The row of the pager page that lists the topic's templates. */
    static RecyclerView pageRow(EditBrataVelMainActivity editor, int topic) {
        // buildItems gives the topic's first image, and the pager child whose row adapter starts
        // with it is the page. If none matches, for example a page that isn't laid out, the helper
        // throws.
        String first = editor.buildItems(topic).get(0).getImage();
        for (int i = 0; i < editor.viewPager.getChildCount(); i++) {
            RecyclerView row = editor.viewPager.getChildAt(i).findViewById(R.id.rv);
            if (((BrataVelRowAdapter) row.getAdapter()).items.get(0).getImage().equals(first)) {
                return row;
            }
        }
        throw new AssertionError("no page for topic " + topic);
    }

    /**
     * Scroll and idle so the view holder exists; the second idle runs work the click posted.
     */
    static void tap(RecyclerView row, int position) {
        row.scrollToPosition(position);
        idle();
        row.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static int background(int topic, int position) {
        return BACKGROUNDS[(topic + position) % 3];
    }

    /**
     * Null while the layer has no drawable yet. A cast failure, when the layer is not an
     * ImageView, surfaces as a RuntimeException that waitFor treats as not ready.
     */
    static Object drawable(EditBrataVelMainActivity editor, int layer) {
        return ((ImageView) editor.parentLayout.getChildAt(layer)).getDrawable();
    }

    /**
     * The top-left pixel of the layer's bitmap; it throws if the drawable is missing or not a
     * BitmapDrawable.
     */
    static int pixel(EditBrataVelMainActivity editor, int layer) {
        return ((BitmapDrawable) drawable(editor, layer)).getBitmap().getPixel(0, 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Runs the main looper, while Glide and the background tasks work, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, each 50 ms of looper time plus a 10 ms real sleep for background
        // threads, so about 15 s of looper time before failing.
        for (int i = 0; i < 300; i++) {
            try {
                if (done.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // a layer not there yet
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
