/*
 * Blur radius 8 and darkness 1: medium-width black lines on white.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Pencil on white paper.
 */
public class SketchEffect0 extends SketchEffect {
    public SketchEffect0(Context context) {
        super(8, 1f, Color.BLACK, Color.WHITE, false);
    }
}
