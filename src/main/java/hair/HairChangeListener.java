package hair;

import android.graphics.Bitmap;

/**
 * The hair colour tool finished with this picture.
 */
public interface HairChangeListener {
    void onHairChanged(Bitmap bitmap);
}
