package drawing;

import android.graphics.Paint;

/**
 * One paint shared by a drawable and the animations drawn with it.
 */
public class PaintHolder<T extends Paint> {
    public final T paint;

    public PaintHolder(T paint) {
        this.paint = paint;
    }

    public int getAlpha() {
        return paint.getAlpha();
    }
}
