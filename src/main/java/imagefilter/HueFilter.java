/*
 * Keeps a reference to its one hue filter so the angle can change later.
 */
package imagefilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/** Turns the hue by the given degrees. */
public class HueFilter extends BlendFilter {
    private final GPUImageHueFilter hue;

    public HueFilter(float degrees) {
        hue = new GPUImageHueFilter(degrees);
        addFilter(hue);
    }

    /**
     * Changes the existing filter in place and adds nothing to the group.
     */
    public void setHue(float degrees) {
        hue.setHue(degrees);
    }
}
