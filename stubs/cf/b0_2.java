package cf;

/**
 * Stand-in for an obfuscated ad SDK video banner: B0() muted, V0() the video, w0() its fallback.
 */
public class b0_2 {
    public boolean muted;
    public gf.f_2 video;
    public l0_2 fallback;

    public boolean B0() {
        return muted;
    }

    public gf.f_2 V0() {
        return video;
    }

    public l0_2 w0() {
        return fallback;
    }
}
