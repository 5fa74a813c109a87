/*
 * A BlendFilter group holding one gpuimage sharpen filter at the given strength.
 */
package imagefilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/** Sharpens by the given strength. */
public class SharpenFilter extends BlendFilter {
    public SharpenFilter(float sharpness) {
        addFilter(new GPUImageSharpenFilter(sharpness));
    }
}
