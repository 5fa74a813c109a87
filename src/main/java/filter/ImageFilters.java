/*
 * apply, withMatrix and overlay return new bitmaps and leave the input picture unchanged. apply is
 * the hub. A name from FILTERS becomes a colour matrix drawn through withMatrix, and a name from
 * OVERLAYS becomes a gradient shader blended in by overlay. A string starting with "@adjust" is
 * parsed by adjust into one composed matrix. createFilterBitmaps and createOverlayBitmaps run
 * apply over the names in array order, so their lists line up with those arrays index by index.
 */
package filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The editor's bitmap effects, computed on the CPU: blur, mosaic and grey copies for the tool
 * dialogs, the named colour filters and overlays of the filter and overlay panels, and the adjust
 * settings ("@adjust brightness 0.2 @adjust contrast 1.1 …") that AdjustAdapter builds.
 */
public class ImageFilters {
    /**
     * Each name serves both as a label and as an apply key; "Original" gives an unchanged copy.
     */
    public static final String[] FILTERS = {"Original", "Mono", "Sepia", "Vintage", "Cool", "Warm", "Vivid", "Fade"};
    public static final String[] OVERLAYS = {"Vignette", "Sunrise", "Ocean", "Glow", "Dusk"};

    /**
     * Arrays.asList gives a fixed-size list backed by FILTERS, so adding or removing elements
     * throws.
     */
    public static List<String> getFilters() {
        return Arrays.asList(FILTERS);
    }

    /** A copy blurred by about the given radius (scaled down and back up with filtering). */
    public static Bitmap blur(Bitmap bitmap, float radius) {
        // The shrink factor: radius 2 gives 4, so a 1000 × 800 picture goes down to 250 × 200 and
        // back up. Any radius up to 1 gives the minimum of 2.
        int f = Math.max(2, Math.round(radius * 2));
        // Each side stays at least 1 pixel, because a zero size can't be scaled. Filtering on both
        // steps smears the detail into a blur.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / f), Math.max(1, bitmap.getHeight() / f), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /** A copy made of square blocks, about 40 across the longer side. */
    public static Bitmap mosaic(Bitmap bitmap) {
        // A 1200 × 900 picture gives blocks of 30, which makes a grid of 40 × 30 blocks. Pictures
        // under 80 pixels on the long side still use blocks of 2.
        int block = Math.max(2, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 40);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / block), Math.max(1, bitmap.getHeight() / block), false);
        // Filtering is off, so each small pixel grows into a hard-edged square.
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), false);
    }

    public static Bitmap grayscale(Bitmap bitmap) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(0f);
        return withMatrix(bitmap, m);
    }

    /** Copies of the picture in eight hues, the colour choices of the background changer. */
    public static List<Bitmap> splitColors(Bitmap bitmap) {
        List<Bitmap> list = new ArrayList<>();
        // Hues run from 0 to 315 degrees in steps of 45; the first copy keeps the original
        // colours.
        for (int i = 0; i < 8; i++) {
            list.add(withMatrix(bitmap, hue(i * 45f)));
        }
        return list;
    }

    public static List<Bitmap> createFilterBitmaps(Bitmap bitmap) {
        List<Bitmap> list = new ArrayList<>();
        for (String name : FILTERS) {
            list.add(apply(bitmap, name));
        }
        return list;
    }

    public static List<Bitmap> createOverlayBitmaps(Bitmap bitmap) {
        List<Bitmap> list = new ArrayList<>();
        for (String name : OVERLAYS) {
            list.add(apply(bitmap, name));
        }
        return list;
    }

    /**
     * The picture with one filter, one overlay or the adjust settings applied; an empty or
     * unknown name gives an unchanged copy.
     */
    public static Bitmap apply(Bitmap bitmap, String config) {
        // Null, empty and "Original" all give a mutable copy.
        if (config == null || config.isEmpty() || "Original".equals(config)) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // Adjust strings are matched by prefix before any name, so the whole settings string goes
        // to adjust.
        if (config.startsWith("@adjust")) {
            return withMatrix(bitmap, adjust(config));
        }
        ColorMatrix m = new ColorMatrix();
        switch (config) {
            case "Mono":
                m.setSaturation(0f);
                return withMatrix(bitmap, m);
            case "Sepia":
                m.set(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
                return withMatrix(bitmap, m);
            case "Vintage":
                m.set(new float[]{0.9f, 0.5f, 0.1f, 0, 0, 0.3f, 0.8f, 0.1f, 0, 0, 0.2f, 0.3f, 0.5f, 0, 0, 0, 0, 0, 1, 0});
                return withMatrix(bitmap, m);
            case "Cool":
                // Red goes down and blue goes up. Warm does the reverse and also lifts green
                // slightly.
                return withMatrix(bitmap, scale(0.9f, 1f, 1.2f, 0));
            case "Warm":
                return withMatrix(bitmap, scale(1.2f, 1.05f, 0.85f, 0));
            case "Vivid":
                m.setSaturation(1.7f);
                return withMatrix(bitmap, m);
            case "Fade":
                // Channels are scaled by 0.8 and then 40 is added, so black becomes 40 and white
                // 244, a flatter range.
                return withMatrix(bitmap, scale(0.8f, 0.8f, 0.8f, 40));
            case "Vignette":
                // Runs from clear at the centre to black at 0.7 of the longer side, with CLAMP
                // keeping black beyond that. In a 1000 × 800 picture the radius is 700 and the
                // corners sit at 640, so they are nearly black.
                return overlay(bitmap, new RadialGradient(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f,
                        Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) * 0.7f),
                        Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP), PorterDuff.Mode.SRC_OVER);
            case "Sunrise":
                // A vertical gradient that fades out toward the bottom, screen-blended so it can
                // only lighten.
                return overlay(bitmap, new LinearGradient(0, 0, 0, bitmap.getHeight(), 0xC0FF8C00, Color.TRANSPARENT,
                        Shader.TileMode.CLAMP), PorterDuff.Mode.SCREEN);
            case "Ocean":
                // A diagonal gradient multiplied into the picture, which can only darken it.
                return overlay(bitmap, new LinearGradient(0, 0, bitmap.getWidth(), bitmap.getHeight(), 0xFF4FC3F7, 0xFF1A237E,
                        Shader.TileMode.CLAMP), PorterDuff.Mode.MULTIPLY);
            case "Glow":
                // A radial light centred a third of the way down, reaching 0.6 of the width,
                // screen-blended.
                return overlay(bitmap, new RadialGradient(bitmap.getWidth() / 2f, bitmap.getHeight() / 3f,
                        Math.max(1, bitmap.getWidth() * 0.6f), 0xB0FFFFFF, Color.TRANSPARENT, Shader.TileMode.CLAMP),
                        PorterDuff.Mode.SCREEN);
            case "Dusk":
                // A top-to-bottom gradient blended in overlay mode.
                return overlay(bitmap, new LinearGradient(0, 0, 0, bitmap.getHeight(), 0xFF7E57C2, 0xFFFF7043,
                        Shader.TileMode.CLAMP), PorterDuff.Mode.OVERLAY);
            // Unknown names fall back to a copy instead of failing.
            default:
                return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    /** Builds the colour matrix of an adjust setting string. */
    public static ColorMatrix adjust(String config) {
        ColorMatrix result = new ColorMatrix();
        // Splitting "@adjust brightness 0.2 @adjust contrast 1.1" gives an empty part, then
        // "brightness 0.2" and "contrast 1.1". The empty part has fewer than two tokens and is
        // skipped.
        String[] parts = config.split("@adjust");
        for (String part : parts) {
            String[] t = part.trim().split("\\s+");
            if (t.length < 2) {
                continue;
            }
            float v;
            try {
                v = Float.parseFloat(t[1]);
            } catch (NumberFormatException e) {
                // A value that isn't a number skips only that setting.
                continue;
            }
            ColorMatrix m = new ColorMatrix();
            switch (t[0]) {
                case "brightness":
                    // The value is a fraction of the full range, so 0.2 adds 51 to each channel.
                    m = scale(1f, 1f, 1f, v * 255f);
                    break;
                case "contrast":
                    // Scales around mid grey: with 1.1, 128 stays at 128, 0 drops to about -13 and
                    // clamps to 0, and 255 clamps to 255.
                    m = scale(v, v, v, 128f * (1f - v));
                    break;
                case "saturation":
                    m.setSaturation(v);
                    break;
                case "exposure":
                    // Exposure is in stops: 1 doubles every channel and -1 halves it.
                    float e = (float) Math.pow(2, v);
                    m = scale(e, e, e, 0);
                    break;
                case "whitebalance":
                    // Positive values raise red and lower blue, so 0.5 gives red × 1.15 and blue ×
                    // 0.85.
                    m = scale(1f + v * 0.3f, 1f, 1f - v * 0.3f, 0);
                    break;
                case "hue":
                    m = hue(v);
                    break;
                default:
                    // An unknown key continues the outer loop, so nothing is concatenated for it.
                    continue;
            }
            // postConcat places this step after the earlier ones, so the settings apply in string
            // order and a repeated key compounds.
            result.postConcat(m);
        }
        return result;
    }

    /**
     * Multiplies red, green and blue by their factors and adds the offset in 0–255 units; alpha
     * passes through unchanged.
     */
    public static ColorMatrix scale(float r, float g, float b, float add) {
        return new ColorMatrix(new float[]{r, 0, 0, 0, add, 0, g, 0, 0, add, 0, 0, b, 0, add, 0, 0, 0, 1, 0});
    }

    /**
     * Rotates the hue by the given degrees around the grey axis. Each row's weights sum to 1 at
     * any angle, so greys stay grey, and 0 degrees gives the identity matrix.
     */
    public static ColorMatrix hue(float degrees) {
        ColorMatrix m = new ColorMatrix();
        float c = (float) Math.cos(Math.toRadians(degrees)), s = (float) Math.sin(Math.toRadians(degrees));
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        m.set(new float[]{
                lr + c * (1 - lr) + s * (-lr), lg + c * (-lg) + s * (-lg), lb + c * (-lb) + s * (1 - lb), 0, 0,
                lr + c * (-lr) + s * 0.143f, lg + c * (1 - lg) + s * 0.14f, lb + c * (-lb) + s * (-0.283f), 0, 0,
                lr + c * (-lr) + s * (-(1 - lr)), lg + c * (-lg) + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
                0, 0, 0, 1, 0});
        return m;
    }

    /**
     * Draws the picture once into a new ARGB_8888 bitmap of the same size, using the matrix as the
     * colour filter.
     */
    public static Bitmap withMatrix(Bitmap bitmap, ColorMatrix matrix) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    public static Bitmap overlay(Bitmap bitmap, Shader shader, PorterDuff.Mode mode) {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setShader(shader);
        // Painting the full-size rectangle lays the shader over the copy, blended with the
        // existing pixels by the mode.
        paint.setXfermode(new PorterDuffXfermode(mode));
        new Canvas(out).drawRect(0, 0, out.getWidth(), out.getHeight(), paint);
        return out;
    }
}
