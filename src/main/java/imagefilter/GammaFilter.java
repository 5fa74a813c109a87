/*
 * Wraps one gpuimage gamma filter in a BlendFilter group.
 */
package imagefilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;

/** Applies the given gamma. */
public class GammaFilter extends BlendFilter {
    public GammaFilter(float gamma) {
        addFilter(new GPUImageGammaFilter(gamma));
    }
}
