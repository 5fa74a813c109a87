package ad.engine;

/**
 * Stand-in for the ad SDK's per-slot request config (not ads.config.AdConfig): slot id and format.
 */
public final class AdConfig {
    public final int slotId;
    public final String format;

    public AdConfig(int slotId, String format) {
        this.slotId = slotId;
        this.format = format;
    }

    public String getFormat() {
        return format;
    }
}
