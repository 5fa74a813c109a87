package imagefilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

/**
 * Inverts the colours by a level from 0 (none) to 1 (full): the negative with a contrast of
 * 2 * level - 1 about mid grey is the mix of image and negative at that level.
 */
public class InvertFilter extends BlendFilter {
    public InvertFilter(float level) {
        addFilter(new GPUImageColorInvertFilter());
        addFilter(new GPUImageContrastFilter(2 * level - 1));
    }
}
