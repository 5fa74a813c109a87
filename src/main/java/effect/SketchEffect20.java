/*
 * Radius 20 and darkness 2.5: wide lines, with 0.8 darkened to about 0.57.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Wide dark strokes.
 */
public class SketchEffect20 extends SketchEffect {
    public SketchEffect20(Context context) {
        super(20, 2.5f, Color.BLACK, Color.WHITE, false);
    }
}
