/*
 * Runs the main photo editor against a real image under Robolectric. writePhoto saves a white 200
 * by 200 PNG with a red disc, and open starts EditImageActivity with that path and a tool, as the
 * picker would. The helpers then advance the main looper until background work shows up as a new
 * entry in cachedBitmaps, the editor's history list. Each tool test applies one tool, saves it and
 * reads pixels of the current bitmap. Other tests cover undo and redo, compare, sticker touch
 * handling, rotation, saving and leaving.
 */
package com.obravia.photoeditor.collage.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obravia.photoeditor.collage.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import sticker.Sticker;
import sticker.TextSticker;
import stickers.StickerPanel;
import tools.EditMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {
    /**
     * Robolectric's application context, used for the cache directory and for the launch Intent.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private String photoPath;
    private EditImageActivity activity;
    /**
     * Kept so that a test can recreate the activity as a rotation would.
     */
    private ActivityController<EditImageActivity> controller;

    /** A white photo with a red disc in the middle: the disc is the subject segmentation finds. */
    @Before
    public void writePhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The disc spans x and y from 50 to 150, so (100, 100) is red, while the corners and the
        // strip at y 10 are white.
        new Canvas(photo).drawCircle(100, 100, 50, red);
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photoPath = file.getAbsolutePath();
    }

    /** Opens the editor as the photo picker does, and waits for the photo to be the first entry. */
    private void open(EditMode feature) {
        Intent intent = new Intent(context, EditImageActivity.class)
                .putExtra("SELECTED_PHOTOS", photoPath)
                .putExtra("TYPE_FEATURE", feature.ordinal());
        controller = Robolectric.buildActivity(EditImageActivity.class, intent).setup();
        activity = controller.get();
        // The opened photo becomes the first history entry, and no tool is applied before it is
        // there.
        waitFor(() -> activity.cachedBitmaps.size() == 1);
        // A further second of looper time lets delayed UI work after loading run.
        idle(1000);
    }

    private void idle(long millis) {
        // Advances the paused main looper's clock and runs every task that falls due within that
        // time, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (its delays too) while background tasks work, up to 20 s. */
    private void waitFor(BooleanSupplier done) {
        // The deadline is in wall-clock time, because looper time moves only through idle.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            SystemClock.sleep(10);
            idle(100);
        }
        // Fails the test on a timeout instead of letting it go on with the condition still false.
        assertTrue(done.getAsBoolean());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void clickAndWaitForEntry(int id) {
        int before = activity.cachedBitmaps.size();
        click(id);
        // Each saved tool adds exactly one history entry, so the wait ends when the count rises by
        // one.
        waitFor(() -> activity.cachedBitmaps.size() == before + 1);
    }

    private Bitmap current() {
        return activity.photoEditorView.getCurrentBitmap();
    }

    private Fragment fragment(String tag) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // Gives the fragment time to create its view before callers use requireView.
        idle(100);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void openedPhotoIsTheFirstHistoryEntryAndUndoRedoCompareWalkIt() {
        open(EditMode.NONE);
        assertEquals(200, current().getWidth());
        activity.onToolSelected(EditMode.FILTER);
        // The filter list is ready once its adapter is set, and applying a filter before that
        // would act before the tool is set up.
        waitFor(() -> activity.cropRecycler.getAdapter() != null);
        activity.onFilterApplied("Mono");
        clickAndWaitForEntry(R.id.imgSaveFilter);
        Bitmap filtered = current();
        int grey = filtered.getPixel(100, 100);
        // Mono turns the pure-red centre pixel grey, with red equal to green.
        assertEquals(Color.red(grey), Color.green(grey));

        click(R.id.img_undo_main);
        assertEquals(Color.RED, current().getPixel(100, 100));
        click(R.id.img_redo_main);
        // Redo gives back the very same Bitmap object, because Bitmap equality here is identity.
        assertEquals(filtered, current());

        long t = SystemClock.uptimeMillis();
        // Holding the compare view shows the first photo in the history, and releasing it brings
        // back the edited one.
        activity.mainCompareView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(Color.RED, current().getPixel(100, 100));
        activity.mainCompareView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(filtered, current());
    }

    @Test
    public void brushStrokeIsBakedIntoThePhoto() {
        open(EditMode.BRUSH);
        assertEquals(EditMode.BRUSH, activity.editMode);
        float w = activity.photoEditorView.getWidth();
        long t = SystemClock.uptimeMillis();
        // If the photo spans the view's width, the stroke runs in photo pixels from (10, 10) to
        // (60, 10) and crosses (30, 10), which was white before.
        activity.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.05f, w * 0.05f, 0));
        activity.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w * 0.3f, w * 0.05f, 0));
        activity.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w * 0.3f, w * 0.05f, 0));
        clickAndWaitForEntry(R.id.imgSaveBrush);
        assertEquals(Color.RED, current().getPixel(30, 10));
        // Saving the brush takes the editor out of any tool.
        assertEquals(EditMode.NONE, activity.editMode);
    }

    private void addText(String text) {
        open(EditMode.TEXT);
        // Opening in TEXT mode shows the text editor dialog straight away.
        Fragment editor = fragment("TextEditorDialogFragment");
        ((EditText) editor.requireView().findViewById(R.id.text_editor_input)).setText(text);
        editor.requireView().findViewById(R.id.text_editor_done).performClick();
        idle(100);
    }

    @Test
    public void textStickerIsBakedIntoThePhoto() {
        addText("Hello");
        assertEquals(1, activity.photoEditorView.getStickers().size());
        clickAndWaitForEntry(R.id.imgSaveText);
        // Baking the text removes it as a live sticker and changes the photo compared with the
        // first history entry.
        assertTrue(activity.photoEditorView.getStickers().isEmpty());
        assertTrue(!current().sameAs(activity.cachedBitmaps.get(0)));
    }

    /** Selecting and tapping a sticker shows its bars but leaves its colour and opacity. */
    @Test
    public void tappingATextStickerKeepsItsColourAndOpacity() {
        addText("Hello");
        TextSticker text = (TextSticker) activity.photoEditorView.getStickers().get(0);
        int colour = text.getTextInfo().textColor;
        int alpha = text.getAlpha();
        PointF centre = text.getCenter();
        long t = SystemClock.uptimeMillis();
        activity.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, centre.x, centre.y, 0));
        // A short down and up at the centre counts as a tap on the sticker, not a drag.
        activity.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, centre.x, centre.y, 0));
        assertEquals(View.VISIBLE, activity.stickerOpacitySeekBar.getVisibility());
        assertEquals(colour, text.getTextInfo().textColor);
        assertEquals(alpha, text.getAlpha());
    }

    /** When the first of two fingers lifts, the other one drags the sticker on from where it is. */
    @Test
    public void stickerFollowsTheFingerThatStaysAfterAPinch() {
        addText("Hello");
        Sticker text = activity.photoEditorView.getStickers().get(0);
        PointF centre = text.getCenter();
        float x = centre.x, y = centre.y;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The shifted index marks pointer 1, the second finger 40 px to the right, as the one
        // going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 40, y);
        // With no index bits set, the pointer that lifts is index 0, the first finger.
        touch(MotionEvent.ACTION_POINTER_UP, x, y, x + 40, y);
        touch(MotionEvent.ACTION_MOVE, x + 50, y);
        // The finger that stays was at x + 40, so moving to x + 50 is a 10 px drag, and the centre
        // must move by the same 10 px, within 1.
        assertEquals(x + 10, text.getCenter().x, 1);
    }

    private void touch(int action, float... xy) {
        // Pointers get ids 0, 1 and so on, in the order of the x, y pairs.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down time equals event time, both precisions are 1 and the remaining metadata fields are
        // zero.
        activity.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, ids.length, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pickedStickerIsBakedIntoThePhoto() {
        open(EditMode.NONE);
        activity.onToolSelected(EditMode.STICKER);
        // Lets the sticker tool finish setting up before a sticker is added.
        idle(1000);
        Bitmap blue = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        activity.onStickerAdded(blue, StickerPanel.StickerCallback.STICKER);
        clickAndWaitForEntry(R.id.imgSaveSticker);
        // The 40 px blue sticker ends up over the photo's centre, so baking it turns (100, 100)
        // from red to blue.
        assertEquals(Color.BLUE, current().getPixel(100, 100));
    }

    @Test
    public void adjustBrightensThePhoto() {
        open(EditMode.NONE);
        activity.onToolSelected(EditMode.ADJUST);
        // A scroll of 50 on the degree bar drives the brightness adjustment.
        activity.degreeSeekBar.scrollingListener.onScroll(50);
        clickAndWaitForEntry(R.id.imgSaveAdjust);
        int pixel = current().getPixel(100, 100);
        assertEquals(255, Color.red(pixel));
        // The centre started as pure red, 255, 0, 0, so green rising above 100 shows that the
        // other channels were lifted while red stays at its maximum.
        assertTrue(Color.green(pixel) > 100);
    }

    @Test
    public void removeBackgroundGivesTheCutOut() {
        open(EditMode.REMOVE_BACKGROUND);
        Fragment cutOut = fragment("cutOutDialog");
        int before = activity.cachedBitmaps.size();
        cutOut.requireView().findViewById(R.id.cut_out_apply).performClick();
        waitFor(() -> activity.cachedBitmaps.size() == before + 1);
        Bitmap result = current();
        // The disc is 100 px across, so a cut-out cropped to the subject is 98 to 102 px wide,
        // allowing for edge pixels.
        assertTrue(result.getWidth() <= 102 && result.getWidth() >= 98);
        // Outside the disc the cut-out is transparent.
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
        assertEquals(Color.RED, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }

    /** A tool screen that comes back from a rotation without its photo closes itself. */
    @Test
    public void rotatingWithTheCutOutOpenClosesIt() {
        open(EditMode.NONE);
        activity.onToolSelected(EditMode.REMOVE_BACKGROUND);
        fragment("cutOutDialog");
        // recreate destroys and rebuilds the activity as a configuration change does, and the
        // fragment manager restores its fragments.
        activity = controller.recreate().get();
        idle(1000);
        // The restored cut-out dialog has no photo, so it closes itself.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("cutOutDialog"));
    }

    @Test
    public void saveWritesTheFileAndOpensTheShareScreen() {
        open(EditMode.NONE);
        click(R.id.save);
        Fragment quality = fragment(com.obravia.libappglobal.base.dialog.MakeDialogQualityAds.TAG);
        quality.requireView().findViewById(R.id.btn_quality_normal).performClick();
        // Saving runs in the background, so the test waits until the share screen has been
        // started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("path"));
        assertTrue(saved.length() > 0);
        // After a save, the editor lets the user leave without being asked again.
        assertTrue(activity.canExit);
    }

    @Test
    public void backWithUnsavedEditAsksToSaveAndLeaveFinishes() {
        open(EditMode.NONE);
        activity.onBackPressed();
        // Back in an open editor asks whether to save, and discard leaves without saving.
        Fragment ask = fragment("DialogSavePhoto");
        ask.requireView().findViewById(R.id.btn_discard_photo).performClick();
        assertTrue(activity.isFinishing());
    }
}
