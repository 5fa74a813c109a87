package cf;

/**
 * Stand-in for an obfuscated ad SDK banner: F0() its video banner, r() its image.
 */
public class k_2 {
    public b0_2 videoBanner;
    public gf.d_2 image;

    public b0_2 F0() {
        return videoBanner;
    }

    public gf.d_2 r() {
        return image;
    }
}
