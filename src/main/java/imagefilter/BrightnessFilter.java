/*
 * Lets a single brightness shift be used wherever a BlendFilter group is expected.
 */
package imagefilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

/** Adds the given brightness (-1 to 1). */
public class BrightnessFilter extends BlendFilter {
    public BrightnessFilter(float brightness) {
        addFilter(new GPUImageBrightnessFilter(brightness));
    }
}
