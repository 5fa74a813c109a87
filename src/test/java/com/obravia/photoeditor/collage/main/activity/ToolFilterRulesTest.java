/*
 * Robolectric tests that check, pixel by pixel, the filters that two tool dialogs build. The light
 * ray test picks the first ray, runs seven control rows with the slider at 200, and compares the
 * shown sticker with the ray passed through the expected filter by a separate GPUImage. The sketch
 * test checks that every blend option name after the first rebuilds its loader's filter class
 * bound to the source photo, and that an unknown name falls back to colour dodge.
 */
package com.obravia.photoeditor.collage.main.activity;

import static com.obravia.photoeditor.collage.main.activity.EditorHost.dialog;
import static com.obravia.photoeditor.collage.main.activity.EditorHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.lighRayFix.DialogLightRays;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import imagefilter.BrightnessFilter;
import imagefilter.ContrastFilter;
import imagefilter.GammaFilter;
import imagefilter.HueFilter;
import imagefilter.InvertFilter;
import imagefilter.PixelateFilter;
import imagefilter.SharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import tools.EditMode;

/** The rules by which the tools turn a slider or a blend name into a filter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolFilterRulesTest {
    private static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        return photo;
    }

    /**
     * Renders the source through the filter with a new GPUImage and returns a new bitmap to
     * compare against.
     */
    private static Bitmap filtered(EditImageActivity editor, Bitmap source, GPUImageFilter filter) {
        GPUImage gpu = new GPUImage(editor);
        gpu.setImage(source);
        gpu.setFilter(filter);
        return gpu.getBitmapWithFilterApplied();
    }

    /**
     * Scrolls and idles first because findViewHolderForAdapterPosition gives null for a row that
     * has not been laid out.
     */
    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void lightRaySliderShowsItsOwnValueOnTheRay() throws Exception {
        EditImageActivity editor = EditorHost.open(photo(), EditMode.LIGHT_RAY);
        DialogLightRays rays = dialog(editor, "LIGHT_RAYS");
        RecyclerView page = (RecyclerView) ((ViewGroup) rays.requireView().findViewById(R.id.vpg_main)).getChildAt(0);
        // Tapping the first ray creates the ray sticker asynchronously, hence the wait on
        // currentSticker.
        page.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> rays.currentSticker != null);
        Bitmap ray = rays.currentSticker.getOriginalBitmap();
        RecyclerView controls = rays.requireView().findViewById(R.id.lv_control_sticker);
        HueFilter hue = new HueFilter(90f);
        // The hue is set to 200 after construction, matching the slider progress the loop uses.
        hue.setHue(200);
        // Each expected filter scales progress 200 by its own divisor, for example sharpen 200/130
        // ≈ 1.54 and brightness 200/1700 ≈ 0.118; expected[control - 1] pairs control 1 with hue.
        GPUImageFilter[] expected = {hue, new SharpenFilter(200 / 130f), new InvertFilter(200 / 130f), new BrightnessFilter(200 / 1700f), new GammaFilter(200 / 100f),
                new ContrastFilter(200 / 100f, 1), new PixelateFilter(200 / 100f)};
        for (int control = 1; control < 8; control++) {
            tap(controls, control);
            // Setting 10 before 200 makes the progress really change, so the listener fires even
            // if the bar already sat at 200.
            rays.alphaSeekBar.setProgress(10);
            rays.alphaSeekBar.setProgress(200);
            Bitmap shown = ((BitmapDrawable) rays.currentSticker.getDrawable()).getBitmap();
            assertTrue("control " + control, shown.sameAs(filtered(editor, ray, expected[control - 1])));
        }
        // Control 0 drives the sticker's alpha directly, so progress 70 must give alpha 70.
        tap(controls, 0);
        rays.alphaSeekBar.setProgress(70);
        assertEquals(70, rays.currentSticker.getAlpha());
    }

    @Test
    public void blendNamesPickTheirModeOverThePhoto() throws Exception {
        EditImageActivity editor = EditorHost.open(photo(), EditMode.SKETCH);
        SketchDialog sketch = dialog(editor, "SketchDialog");
        for (int i = 1; i < sketch.filterOptions.size(); i++) {
            GPUImageTwoInputFilter blend = sketch.createBlendFilter(sketch.filterOptions.get(i).getName());
            assertEquals(sketch.filterOptions.get(i).loader.getClass(), blend.getClass());
            // assertSame requires the very bitmap object that getSourceBitmap returns, not an
            // equal copy.
            assertSame(SketchDialog.getSourceBitmap(), blend.getBitmap());
        }
        assertEquals(GPUImageColorDodgeBlendFilter.class, sketch.createBlendFilter("?").getClass());
    }
}
