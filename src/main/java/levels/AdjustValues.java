package levels;

/**
 * One set of adjustment values (brightness, contrast, …) on the adjust seek bar's scale, as
 * EditImageActivity.syncAdjustSeekBar reads them.
 */
public class AdjustValues {
    public int brightness, contrast, saturation, exposure, highlight, shadow, warmth, vignette;

    public int getBrightness() {
        return brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public int getSaturation() {
        return saturation;
    }

    public int getExposure() {
        return exposure;
    }

    public int getHighlight() {
        return highlight;
    }

    public int getShadow() {
        return shadow;
    }

    public int getWarmth() {
        return warmth;
    }

    public int getVignette() {
        return vignette;
    }
}
