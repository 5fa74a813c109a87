package cf;

/**
 * Stand-in for an obfuscated ad SDK media size: d() is the width, b() the height.
 */
public class l0_2 {
    public int width;
    public int height;

    public int d() {
        return width;
    }

    public int b() {
        return height;
    }
}
