/*
 * Radius 8 and darkness 1, with lines in the photo's own colours rather than black.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Colour pencil.
 */
public class CarouselView extends SketchEffect {
    public CarouselView(Context context) {
        super(8, 1f, Color.BLACK, Color.WHITE, true);
    }
}
