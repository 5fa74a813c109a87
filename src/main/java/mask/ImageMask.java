package mask;

import android.graphics.Bitmap;

/**
 * The alpha masks of a SplashView: where a mask is opaque the view's image shows, where it is
 * transparent the image is cut away. The second mask is the same shape at a lighter alpha.
 */
public class ImageMask {
    public Bitmap maskBitmap;
    public Bitmap lightMaskBitmap;

    public ImageMask(Bitmap maskBitmap, Bitmap lightMaskBitmap) {
        this.maskBitmap = maskBitmap;
        this.lightMaskBitmap = lightMaskBitmap;
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }
}
