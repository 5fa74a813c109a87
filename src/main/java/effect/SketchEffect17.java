/*
 * Radius 8 and darkness 1, with a fixed ink colour instead of black.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Red pen.
 */
public class SketchEffect17 extends SketchEffect {
    public SketchEffect17(Context context) {
        super(8, 1f, 0xFFB71C1C, Color.WHITE, false);
    }
}
