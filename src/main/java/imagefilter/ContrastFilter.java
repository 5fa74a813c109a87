package imagefilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

/** Applies the given contrast, the given number of times. */
public class ContrastFilter extends BlendFilter {
    public ContrastFilter(float contrast, int passes) {
        for (int i = 0; i < passes; i++) {
            addFilter(new GPUImageContrastFilter(contrast));
        }
    }
}
