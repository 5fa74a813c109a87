/*
 * Radius 8 with darkness 2: a line value of 0.8 drops to 0.64.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Dark pencil.
 */
public class SketchEffect3 extends SketchEffect {
    public SketchEffect3(Context context) {
        super(8, 2f, Color.BLACK, Color.WHITE, false);
    }
}
