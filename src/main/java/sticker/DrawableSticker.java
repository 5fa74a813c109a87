package sticker;

import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable, usually a BitmapDrawable of a picked image or a cut-out.
 */
public class DrawableSticker extends Sticker {
    public DrawableSticker(Drawable drawable) {
        super(drawable);
    }
}
