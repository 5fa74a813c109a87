package imagefilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * Base of the light-ray sticker filters: a group of gpuimage filters set from one slider value.
 */
public abstract class BlendFilter extends GPUImageFilterGroup {
    public void release() {
        destroy();
    }
}
