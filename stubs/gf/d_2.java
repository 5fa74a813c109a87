package gf;

import android.graphics.Bitmap;

/**
 * Stand-in for an obfuscated ad SDK image: a cf.l0_2 size and h(), the bitmap once loaded.
 */
public class d_2 extends cf.l0_2 {
    public Bitmap bitmap;

    public Bitmap h() {
        return bitmap;
    }
}
