/*
 * Replaces GPUImage's OpenGL rendering with CPU pixel math so that Robolectric tests get real
 * filter output: the bitmap and filter kept by the setters are what getBitmapWithFilterApplied()
 * reads, and apply() walks the filter to pick a formula.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

/**
 * Stand-in for the GPU, which the host lacks (no OpenGL ES): a Robolectric shadow of GPUImage,
 * registered in robolectric.properties, that renders on the CPU. A blend filter lays its own
 * bitmap (scaled to the image) over the image by the blend's per-pixel formula with W3C
 * compositing; hue, sharpen, invert, brightness, gamma, contrast and pixelation follow theirs with
 * the value the filter was given; a filter group applies its filters in turn; any other filter
 * leaves the image as it is.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {
    private Bitmap image;
    private GPUImageFilter filter;

    /**
     * Ignores the context and makes no OpenGL ES check, whereas GPUImage's constructor throws an
     * IllegalStateException when the device lacks OpenGL ES 2.0.
     */
    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    @Implementation
    protected void deleteImage() {
        image = null;
    }

    /**
     * Does nothing, as there is no surface here, whereas GPUImage asks its attached GLSurfaceView
     * or TextureView, if any, to redraw.
     */
    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(image);
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        px = apply(filter, px, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int[] apply(GPUImageFilter f, int[] px, int w, int h) {
        if (f instanceof GPUImageFilterGroup) {
            for (GPUImageFilter sub : ((GPUImageFilterGroup) f).getFilters()) px = apply(sub, px, w, h);
            return px;
        }
        if (f instanceof GPUImageTwoInputFilter) {
            Bitmap top = ((GPUImageTwoInputFilter) f).getBitmap();
            if (top == null) return px;
            int[] tp = new int[w * h];
            Bitmap.createScaledBitmap(top, w, h, true).getPixels(tp, 0, w, 0, 0, w, h);
            int[] out = new int[px.length];
            for (int i = 0; i < px.length; i++) out[i] = blend(f, px[i], tp[i]);
            return out;
        }
        if (f instanceof GPUImagePixelationFilter) return pixelate(px, w, h, Math.max(1, Math.round(value(f, "pixel"))));
        if (f instanceof GPUImageSharpenFilter) return sharpen(px, w, h, value(f, "sharpness"));
        // Filters not matched above, such as saturation or sepia, come back as an unchanged copy
        // here, whereas GPUImage would run their shaders.
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float[] rgb = {Color.red(c) / 255f, Color.green(c) / 255f, Color.blue(c) / 255f};
            if (f instanceof GPUImageHueFilter) rgb = hue(rgb, value(f, "hue"));
            for (int k = 0; k < 3; k++) {
                float v = rgb[k];
                if (f instanceof GPUImageColorInvertFilter) v = 1f - v;
                else if (f instanceof GPUImageBrightnessFilter) v = v + value(f, "brightness");
                else if (f instanceof GPUImageGammaFilter) v = (float) Math.pow(v, value(f, "gamma"));
                else if (f instanceof GPUImageContrastFilter) v = (v - 0.5f) * value(f, "contrast") + 0.5f;
                rgb[k] = v;
            }
            out[i] = argb(Color.alpha(c) / 255f, rgb);
        }
        return out;
    }

    /** W3C compositing: the top colour is first mixed with B(base, top) by the base's alpha. */
    private static int blend(GPUImageFilter f, int base, int top) {
        float ab = Color.alpha(base) / 255f, as = Color.alpha(top) / 255f;
        float[] cb = {Color.red(base) / 255f, Color.green(base) / 255f, Color.blue(base) / 255f};
        float[] cs = {Color.red(top) / 255f, Color.green(top) / 255f, Color.blue(top) / 255f};
        float[] mixed = new float[3];
        if (f instanceof GPUImageColorBlendFilter) {
            mixed = setLum(cs, lum(cb));
        } else {
            for (int k = 0; k < 3; k++) mixed[k] = separable(f, cb[k], cs[k]);
        }
        float ao = as + ab * (1 - as);
        float[] out = new float[3];
        for (int k = 0; k < 3; k++) {
            float c = (1 - ab) * cs[k] + ab * clamp(mixed[k]);
            out[k] = ao == 0 ? 0 : (as * c + (1 - as) * ab * cb[k]) / ao;
        }
        return argb(ao, out);
    }

    private static float separable(GPUImageFilter f, float b, float s) {
        if (f instanceof GPUImageAddBlendFilter) return b + s;
        if (f instanceof GPUImageMultiplyBlendFilter) return b * s;
        if (f instanceof GPUImageScreenBlendFilter) return b + s - b * s;
        if (f instanceof GPUImageLightenBlendFilter) return Math.max(b, s);
        if (f instanceof GPUImageExclusionBlendFilter) return b + s - 2 * b * s;
        if (f instanceof GPUImageLinearBurnBlendFilter) return b + s - 1;
        if (f instanceof GPUImageDivideBlendFilter) return s == 0 ? 1 : b / s;
        if (f instanceof GPUImageColorDodgeBlendFilter) return b == 0 ? 0 : s >= 1 ? 1 : b / (1 - s);
        if (f instanceof GPUImageColorBurnBlendFilter) return b >= 1 ? 1 : s <= 0 ? 0 : 1 - (1 - b) / s;
        if (f instanceof GPUImageHardLightBlendFilter) return s <= 0.5f ? 2 * b * s : 1 - 2 * (1 - b) * (1 - s);
        if (f instanceof GPUImageSoftLightBlendFilter) {
            if (s <= 0.5f) return b - (1 - 2 * s) * b * (1 - b);
            float d = b <= 0.25f ? ((16 * b - 12) * b + 4) * b : (float) Math.sqrt(b);
            return b + (2 * s - 1) * (d - b);
        }
        return s; // normal
    }

    private static float lum(float[] c) {
        return 0.3f * c[0] + 0.59f * c[1] + 0.11f * c[2];
    }

    private static float[] setLum(float[] c, float l) {
        float d = l - lum(c);
        float[] o = {c[0] + d, c[1] + d, c[2] + d};
        float lo = lum(o), n = Math.min(o[0], Math.min(o[1], o[2])), x = Math.max(o[0], Math.max(o[1], o[2]));
        for (int k = 0; k < 3; k++) {
            if (n < 0) o[k] = lo + (o[k] - lo) * lo / (lo - n);
            if (x > 1) o[k] = lo + (o[k] - lo) * (1 - lo) / (x - lo);
        }
        return o;
    }

    /** Rotates the chroma (I, Q of YIQ) by the angle in degrees, keeping the luma. */
    private static float[] hue(float[] c, float degrees) {
        double a = Math.toRadians(degrees % 360f), cos = Math.cos(a), sin = Math.sin(a);
        double y = 0.299 * c[0] + 0.587 * c[1] + 0.114 * c[2];
        double i = 0.596 * c[0] - 0.274 * c[1] - 0.322 * c[2];
        double q = 0.211 * c[0] - 0.523 * c[1] + 0.312 * c[2];
        double i2 = i * cos - q * sin, q2 = i * sin + q * cos;
        return new float[]{(float) (y + 0.956 * i2 + 0.621 * q2), (float) (y - 0.272 * i2 - 0.647 * q2),
                (float) (y - 1.106 * i2 + 1.703 * q2)};
    }

    /** Each pixel gains sharpness times its difference from its four neighbours. */
    private static int[] sharpen(int[] px, int w, int h, float s) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                int[] n = {px[y * w + Math.max(x - 1, 0)], px[y * w + Math.min(x + 1, w - 1)],
                        px[Math.max(y - 1, 0) * w + x], px[Math.min(y + 1, h - 1) * w + x]};
                float[] rgb = new float[3];
                for (int k = 0; k < 3; k++) {
                    int shift = 16 - 8 * k;
                    float sum = 0;
                    for (int m : n) sum += ((m >> shift) & 0xff) / 255f;
                    rgb[k] = ((c >> shift) & 0xff) / 255f * (1 + 4 * s) - s * sum;
                }
                out[y * w + x] = argb(Color.alpha(c) / 255f, rgb);
            }
        }
        return out;
    }

    /** Each block of size x size pixels takes the colour at its centre. */
    private static int[] pixelate(int[] px, int w, int h, int size) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int cx = Math.min(x / size * size + size / 2, w - 1), cy = Math.min(y / size * size + size / 2, h - 1);
                out[y * w + x] = px[cy * w + cx];
            }
        }
        return out;
    }

    private static float value(GPUImageFilter f, String name) {
        for (Class<?> c = f.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.getFloat(f);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException(name);
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    private static int argb(float a, float[] rgb) {
        return Color.argb(Math.round(clamp(a) * 255), Math.round(clamp(rgb[0]) * 255),
                Math.round(clamp(rgb[1]) * 255), Math.round(clamp(rgb[2]) * 255));
    }
}
