/*
 * Radius 8 and darkness 1, with a fixed ink colour on white paper.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Blue pen.
 */
public class SketchEffect7 extends SketchEffect {
    public SketchEffect7(Context context) {
        super(8, 1f, 0xFF1A237E, Color.WHITE, false);
    }
}
