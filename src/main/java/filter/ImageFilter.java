/*
 * process turns a bitmap into the sketch, and render sends that single frame to each registered
 * ImageViewOutput. Targets can be added or removed at any time, and release drops them all. The
 * pixel work runs on plain arrays in this order: grey and negative values, a two-pass box blur of
 * the negative, a colour dodge, and then a colour mix for each pixel.
 */
package filter;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import output.ImageViewOutput;

/**
 * One pencil-sketch stage of the render pipeline: grey lines from a colour-dodge of the grey image
 * over its blurred negative (the blur radius sets the line width, darkness is a gamma on the
 * lines), drawn in the ink colour (or the photo's own colour) on the paper colour.
 */
public class ImageFilter {
    private final List<ImageViewOutput> targets = new ArrayList<>();
    private final int radius;
    private final float darkness;
    private final int ink;
    private final int paper;
    private final boolean colourInk;

    public ImageFilter(int radius, float darkness, int ink, int paper, boolean colourInk) {
        this.radius = radius;
        this.darkness = darkness;
        this.ink = ink;
        this.paper = paper;
        this.colourInk = colourInk;
    }

    public void addTarget(ImageViewOutput output) {
        targets.add(output);
    }

    public void removeTarget(ImageViewOutput output) {
        targets.remove(output);
    }

    public void release() {
        targets.clear();
    }

    public void render(Bitmap image) {
        Bitmap frame = process(image);
        // Loops over a copy so a target may add or remove targets inside newResult without
        // breaking the loop.
        for (ImageViewOutput output : new ArrayList<>(targets)) {
            output.newResult(frame);
        }
    }

    public Bitmap process(Bitmap image) {
        int w = image.getWidth(), h = image.getHeight();
        int[] px = new int[w * h];
        image.getPixels(px, 0, w, 0, 0, w, h);
        float[] grey = new float[px.length], negative = new float[px.length];
        for (int i = 0; i < px.length; i++) {
            grey[i] = (0.299f * Color.red(px[i]) + 0.587f * Color.green(px[i]) + 0.114f * Color.blue(px[i])) / 255f;
            negative[i] = 1f - grey[i];
        }
        // A horizontal pass followed by a vertical one gives a square blur with sides of
        // 2·radius+1 pixels.
        float[] blurred = boxBlur(boxBlur(negative, w, h, radius, true), w, h, radius, false);
        for (int i = 0; i < px.length; i++) {
            // Colour dodge: grey 0.4 over a blurred 0.5 gives 0.8. A blurred value of 1 would
            // divide by zero, so it gives 1, which is plain paper.
            float line = blurred[i] >= 1f ? 1f : Math.min(1f, grey[i] / (1f - blurred[i]));
            // Darkness works as an exponent: 0.8 with darkness 2 becomes 0.64, a darker line,
            // while values below 1 lighten the line.
            float s = (float) Math.pow(line, darkness);
            int c = colourInk ? px[i] : ink;
            // s of 0 gives pure ink and 1 gives pure paper, so black ink, white paper and s 0.64
            // give grey 163. The source pixel's alpha is kept.
            px[i] = Color.argb(Color.alpha(px[i]), mix(Color.red(c), Color.red(paper), s),
                    mix(Color.green(c), Color.green(paper), s), mix(Color.blue(c), Color.blue(paper), s));
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int mix(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    private static float[] boxBlur(float[] in, int w, int h, int r, boolean horizontal) {
        float[] out = new float[in.length];
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int l = 0; l < lines; l++) {
            float sum = 0;
            int count = 0;
            // A sliding window: at step i, element i+r enters and element i-r-1 leaves. out[i]
            // therefore averages i-r to i+r, clipped to the line. With r 1 over three values a, b,
            // c this gives (a+b)/2, (a+b+c)/3 and (b+c)/2.
            for (int i = -r; i < len + r; i++) {
                if (i + r < len) {
                    sum += in[index(l, i + r, w, horizontal)];
                    count++;
                }
                if (i - r - 1 >= 0) {
                    sum -= in[index(l, i - r - 1, w, horizontal)];
                    count--;
                }
                if (i >= 0 && i < len) out[index(l, i, w, horizontal)] = sum / count;
            }
        }
        return out;
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        // Maps a line and a position to the flat row-major index: rows in the horizontal pass,
        // columns in the vertical one.
        return horizontal ? line * w + pos : pos * w + line;
    }
}
