/*
 * Radius 10 with darkness 3 cubes the line value, so 0.8 becomes about 0.51.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Charcoal.
 */
public class SketchEffect15 extends SketchEffect {
    public SketchEffect15(Context context) {
        super(10, 3f, Color.BLACK, Color.WHITE, false);
    }
}
