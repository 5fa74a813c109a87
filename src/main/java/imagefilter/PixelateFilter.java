package imagefilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

/** Pixelates in blocks that grow with the level (20 pixels a unit, at least 1). */
public class PixelateFilter extends BlendFilter {
    public PixelateFilter(float level) {
        GPUImagePixelationFilter pixelation = new GPUImagePixelationFilter();
        pixelation.setPixel(Math.max(1f, level * 20f));
        addFilter(pixelation);
    }
}
