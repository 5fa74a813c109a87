/*
 * Robolectric tests that open each tool from the editor's tool menu, or from the picker's start
 * extra, and check what each tool screen hands back. open clears the static bitmaps, starts the
 * editor with no tool and waits for its first history entry before selecting the tool. screen and
 * find locate a shown fragment by class. handBack taps a button and follows whichever path the
 * result takes: into the history, to the share activity, or through a further ImageToolDialog. The
 * synthetic photo's known colours let the checks sample single pixels.
 */
package com.obravia.photoeditor.collage.main.activity;

import static com.obravia.photoeditor.collage.main.activity.EditorHost.sameImage;
import static com.obravia.photoeditor.collage.main.activity.EditorHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.obravia.App;
import com.obravia.eraser.CutOutDialog;
import com.obravia.libmaskpeople.MaskPeopleDialog;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoinmotion.EditMotionImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BiPredicate;

import ads.reward.RewardAdManager;
import tools.EditMode;

/** Each missing tool screen, opened from the editor's tool menu on a photo, and what it hands back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolScreensTest {
    /**
     * The editor of the current case; each open or EditorHost.open call replaces it, so every loop
     * iteration works on a fresh activity.
     */
    private EditImageActivity editor;

    /**
     * The photo's background colour, checked later at a corner pixel that the cut-out leaves
     * alone.
     */
    private static final int GROUND = Color.rgb(200, 200, 200);

    /** Light grey, a red disc left of the middle (the subject) and a blue square in a corner. */
    private static Bitmap photo(int w, int h) {
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(GROUND);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        // For 240 x 200 the disc is centred at (96, 100) with radius 50, and the square spans x
        // 200 to 230 and y 160 to 190; the checks sample these points.
        canvas.drawCircle(w * 0.4f, h / 2f, h / 4f, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(w - 40, h - 40, w - 10, h - 10, paint);
        return photo;
    }

    /** The bitmaps the editor hands between screens through statics are not left to other tests. */
    @After
    public void clearSharedBitmaps() {
        MainApp.launchBitmap = null;
        App.sharedBitmap = null;
    }

    private Bitmap first() {
        // History index 0 is the photo as opened, before any tool ran.
        return editor.cachedBitmaps.get(0);
    }

    private Bitmap current() {
        return editor.photoEditorView.getCurrentBitmap();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits for an instance that has a view, then idles 600 ms so its start-up work runs before
     * the instance is fetched again.
     */
    private <T extends Fragment> T screen(Class<T> type) {
        waitUntil(() -> find(type, null) != null);
        idle(600);
        return find(type, null);
    }

    /**
     * Passing the tapped screen as not lets handBack spot a second ImageToolDialog opened on top
     * of it.
     */
    private <T extends Fragment> T find(Class<T> type, Fragment not) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f != not && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /** Opens the editor on a photo (as the picker does) and picks the tool from its tool menu. */
    private void open(Bitmap photo, EditMode tool) throws Exception {
        // Cleared first so that a bitmap left by an earlier case in the same test is not picked
        // up.
        clearSharedBitmaps();
        editor = EditorHost.open(photo, EditMode.NONE);
        waitUntil(() -> editor.cachedBitmaps.size() == 1);
        editor.onToolSelected(tool);
    }

    /**
     * Taps the button and gives the bitmap that comes back: the editor's new history entry, or the
     * file the app's saver wrote for the share screen; a result screen that opens next is saved too.
     */
    private Bitmap handBack(Fragment screen, int button) {
        int before = editor.cachedBitmaps.size();
        screen.requireView().findViewById(button).performClick();
        // The wait ends on the first of three outcomes: a new history entry, a started activity,
        // or another ImageToolDialog besides the tapped one.
        waitUntil(() -> editor.cachedBitmaps.size() > before || shadowOf(editor).peekNextStartedActivity() != null
                || find(ImageToolDialog.class, screen) != null);
        // A new history entry takes priority, and the editor's current bitmap is that entry.
        if (editor.cachedBitmaps.size() > before) return current();
        if (shadowOf(editor).peekNextStartedActivity() == null) {
            // No activity was started, so a result screen opened; its save is tapped through the
            // same method and its outcome returned.
            return handBack(screen(ImageToolDialog.class), R.id.image_tool_save);
        }
        // getNextStartedActivity consumes the intent, unlike the peeks above, so later checks see
        // only newer starts.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives a file path, so the saved file is decoded for pixel checks.
        return BitmapFactory.decodeFile(share.getStringExtra("path"));
    }

    private static boolean differs(Bitmap a, Bitmap b) {
        return !sameImage(a, b);
    }

    private static boolean sameSize(Bitmap a, Bitmap b) {
        return a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight();
    }

    /**
     * A pixel counts as grey when all three channels are equal, for example (128, 128, 128).
     */
    private static boolean grey(int c) {
        return Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c);
    }

    private void check(EditMode tool, BiPredicate<Bitmap, Bitmap> says) throws Exception {
        open(photo(240, 200), tool);
        Bitmap back = handBack(screen(ImageToolDialog.class), R.id.image_tool_save);
        // The predicate receives the opened photo first and the handed-back bitmap second.
        assertTrue(tool + " result", says.test(first(), back));
    }

    @Test
    public void eachToolHandsBackItsEffect() throws Exception {
        for (EditMode tool : new EditMode[]{EditMode.BEAUTY, EditMode.MOSAIC, EditMode.MOTION, EditMode.SPLASH,
                EditMode.BLUR, EditMode.SKY, EditMode.SPIRAL, EditMode.BACKGROUND_CHANGER, EditMode.DISPERSION,
                EditMode.WHITEN, EditMode.SMOOTHER, EditMode.DOUBLE, EditMode.FRAMES, EditMode.GLITCH,
                EditMode.SKETCH_OUTLINE_IMAGE, EditMode.PIXEL, EditMode.CHANGE_HAIR}) {
            // For these effect tools any changed image of the same size passes.
            check(tool, (photo, back) -> differs(photo, back) && sameSize(photo, back));
        }
        // INSTA must turn the 240 x 200 photo into a 240 x 240 square.
        check(EditMode.INSTA, (photo, back) -> back.getWidth() == 240 && back.getHeight() == 240);
        // The disc covers x 46 to 146 only, so red at x 170 can only come from mirroring; 69 is
        // 239 - 170, the matching pixel on the original side.
        check(EditMode.MIRROR, (photo, back) -> back.getPixel(170, 100) == Color.RED && back.getPixel(69, 100) == Color.RED);
        // COLOR must turn the blue square's pixel (214, 174) grey while the disc centre (96, 100)
        // stays strongly red, with red above 200 and green below 50.
        check(EditMode.COLOR, (photo, back) -> grey(back.getPixel(214, 174)) && Color.red(back.getPixel(96, 100)) > 200
                && Color.green(back.getPixel(96, 100)) < 50);
        // the AI tools: each result reaches the editor or the share screen (the avatar after a rewarded ad)
        for (EditMode tool : new EditMode[]{EditMode.ENHANCER, EditMode.REPAIR_IMAGE, EditMode.COLORIZE, EditMode.SCALE_UP,
                EditMode.CHANGE_CLOTHES_AI, EditMode.MAGIC_IMAGE, EditMode.EXTENT_IMAGE, EditMode.REMOVE_TEXT, EditMode.REMOVE_OFJECT}) {
            // For the AI tools only the arrival of a result is required, not any pixel values.
            check(tool, (photo, back) -> back != null);
        }
        RewardedAd.fillNextLoadForTest();
        open(photo(240, 200), EditMode.NONE);
        // The ad load is started from the fresh editor and given 100 ms of looper time before the
        // avatar tool is picked.
        RewardAdManager.getInstance().loadRewarded(editor);
        idle(100);
        editor.onToolSelected(EditMode.AI_AVATAR);
        assertTrue(handBack(screen(ImageToolDialog.class), R.id.image_tool_save) != null);
    }

    /** The background changer's colour row: the chosen colour is the background that is saved. */
    @Test
    public void backgroundChangerSavesTheChosenColour() throws Exception {
        // A green ground with a red disc of radius 50 at (96, 100), so (5, 5) samples the
        // background and (96, 100) the subject.
        Bitmap photo = Bitmap.createBitmap(240, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawCircle(96, 100, 50, red);
        open(photo, EditMode.BACKGROUND_CHANGER);
        ChangeBackgroundColor changer = screen(ChangeBackgroundColor.class);
        // Sampled before any tap, where the background must still be the photo's own green.
        int firstColour = changer.result.getPixel(5, 5);
        // The colour row is found by position, as the third child of the screen's root view.
        RecyclerView row = (RecyclerView) ((ViewGroup) changer.requireView()).getChildAt(2);
        row.scrollToPosition(3);
        idle(100);
        // Row 3 is scrolled into place and laid out first so that it has a view holder to click.
        row.findViewHolderForAdapterPosition(3).itemView.performClick();
        Bitmap shown = changer.result;
        assertEquals(Color.GREEN, firstColour);
        assertNotEquals(firstColour, shown.getPixel(5, 5));
        assertEquals(Color.RED, shown.getPixel(96, 100));
        // The bitmap handed back must match, pixel for pixel, the result shown after the pick.
        assertTrue(sameImage(shown, handBack(changer, R.id.image_tool_save)));
    }

    /** The picker's start with a TYPE_FEATURE opens the tool's screen at once (onCreate's dispatch). */
    @Test
    public void featureStartOpensTheToolScreen() throws Exception {
        for (EditMode tool : new EditMode[]{EditMode.INSTA, EditMode.BEAUTY, EditMode.MOSAIC, EditMode.MOTION, EditMode.SPLASH,
                EditMode.BLUR, EditMode.SKY, EditMode.SPIRAL, EditMode.BACKGROUND_CHANGER, EditMode.DISPERSION, EditMode.SMOOTHER,
                EditMode.DOUBLE, EditMode.FRAMES, EditMode.GLITCH, EditMode.MIRROR, EditMode.SKETCH_OUTLINE_IMAGE, EditMode.CHANGE_HAIR,
                EditMode.ENHANCER, EditMode.COLORIZE, EditMode.REPAIR_IMAGE, EditMode.SCALE_UP, EditMode.CHANGE_CLOTHES_AI,
                EditMode.MAGIC_IMAGE, EditMode.EXTENT_IMAGE, EditMode.REMOVE_TEXT, EditMode.REMOVE_OFJECT}) {
            clearSharedBitmaps();
            // The tool travels in the start intent, so onCreate must open the screen without
            // onToolSelected; only a computed result is required.
            editor = EditorHost.open(photo(240, 200), tool);
            assertTrue(tool.name(), screen(ImageToolDialog.class).result != null);
        }
    }

    @Test
    public void artLaysTheCutOutOnAPickedPhoto() throws Exception {
        open(photo(240, 200), EditMode.ART_IMAGE);
        // ART_IMAGE first shows the mask screen, and its done button leads on to the art
        // ImageToolDialog.
        screen(MaskPeopleDialog.class).requireView().findViewById(R.id.tv_done_mask).performClick();
        ImageToolDialog art = screen(ImageToolDialog.class);
        Bitmap green = Bitmap.createBitmap(240, 200, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File file = new File(editor.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeds the picked file into the editor as an activity result with code 233 and the path
        // extra.
        editor.onActivityResult(233, Activity.RESULT_OK, new Intent().putExtra("selectImageLocalArtImage", file.getPath()));
        // The art screen has composed once its result is no longer the same object as its source.
        waitUntil(() -> art.result != art.source);
        Bitmap back = handBack(art, R.id.image_tool_save);
        // The corner must show the green picked photo, and the disc centre the red subject laid
        // over it.
        assertEquals(Color.GREEN, back.getPixel(5, 5));
        assertEquals(Color.RED, back.getPixel(96, 100));
    }

    @Test
    public void scaleUpRejectsPhotosOf1100PxAndOver() throws Exception {
        // the return mode (TYPE_SELECT_SKY 12345) loads the caller's bitmap without the 1000 px cap
        App.sharedBitmap = photo(1100, 600);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class).putExtra("TYPE_SELECT_SKY", 12345);
        // Built directly rather than through EditorHost.open, because this start carries no photo
        // path.
        editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        waitUntil(() -> editor.cachedBitmaps.size() == 1);
        editor.onToolSelected(EditMode.SCALE_UP);
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(editor.getString(R.string.big_photo), ShadowToast.getTextOfLatestToast());
        assertNull(find(ImageToolDialog.class, null));
    }

    @Test
    public void cutOutAndCartoonAndMotionScreens() throws Exception {
        open(photo(240, 200), EditMode.CUT_OUT);
        CutOutDialog cutOut = screen(CutOutDialog.class);
        View eraser = cutOut.eraserView;
        long t = SystemClock.uptimeMillis();
        // Only a down event at the eraser view's centre is sent; the photo's centre (120, 100)
        // must then be fully transparent.
        eraser.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, eraser.getWidth() / 2f, eraser.getHeight() / 2f, 0));
        Bitmap cut = handBack(cutOut, R.id.cut_out_apply);
        assertEquals(0, Color.alpha(cut.getPixel(120, 100)));
        // The untouched corner keeps the exact ground colour.
        assertEquals(GROUND, cut.getPixel(5, 5));

        open(photo(240, 200), EditMode.CARTOON_EFFECT);
        // CARTOON_EFFECT opens a crop screen first; saving it leads to the tool screen, whose
        // result must keep the photo's size.
        screen(CropDialogFragment.class).requireView().findViewById(R.id.imgSave).performClick();
        assertTrue(sameSize(first(), handBack(screen(ImageToolDialog.class), R.id.image_tool_save)));
    }

    /** Photo in motion: close leaves the photo as it was; save puts the frame into the history. */
    @Test
    public void motionScreenCloseLeavesThePhotoSaveKeepsTheFrame() throws Exception {
        for (int button : new int[]{R.id.image_tool_close, R.id.image_tool_save}) {
            open(photo(240, 200), EditMode.MOTION_EFFECT);
            // MOTION_EFFECT starts a separate activity rather than a fragment, so that activity is
            // built by hand from the started intent.
            waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
            Intent next = shadowOf(editor).getNextStartedActivity();
            assertEquals(EditMotionImageActivity.class.getName(), next.getComponent().getClassName());
            EditMotionImageActivity motion = Robolectric.buildActivity(EditMotionImageActivity.class, next).setup().get();
            LayerDrawable shown = (LayerDrawable) ((ImageView) motion.findViewById(R.id.image_tool_preview)).getDrawable();
            // The first layer of the motion preview must be the editor's original photo.
            assertTrue(sameImage(first(), ((BitmapDrawable) shown.getDrawable(0)).getBitmap()));
            // The frame is read before any button is tapped, because after a save it is the bitmap
            // expected in the history.
            Bitmap frame = MainApp.launchBitmap;
            motion.findViewById(button).performClick();
            assertTrue(motion.isFinishing());
            // onResume is called by hand because nothing brings the editor back to the front in
            // this test.
            editor.onResume();
            idle(600);
            if (button == R.id.image_tool_close) {
                // After close the history still holds only the opened photo.
                assertEquals(1, editor.cachedBitmaps.size());
                assertTrue(sameImage(first(), current()));
            } else {
                waitUntil(() -> editor.cachedBitmaps.size() == 2);
                assertTrue(sameImage(frame, current()));
            }
        }
    }

    @Test
    public void closingLeavesThePhotoAsItWas() throws Exception {
        for (EditMode tool : new EditMode[]{EditMode.INSTA, EditMode.SKY, EditMode.MOTION, EditMode.DOUBLE, EditMode.FRAMES}) {
            open(photo(240, 200), tool);
            screen(ImageToolDialog.class).requireView().findViewById(R.id.image_tool_close).performClick();
            waitUntil(() -> find(ImageToolDialog.class, null) == null);
            // Close must leave one history entry, the unchanged pixels and editMode back at NONE.
            assertEquals(tool + " history", 1, editor.cachedBitmaps.size());
            assertTrue(tool + " photo", sameImage(first(), current()));
            assertEquals(tool + " mode", EditMode.NONE, editor.editMode);
        }
    }
}
