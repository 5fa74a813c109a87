/*
 * Ink and paper swapped: white lines at radius 8 and darkness 1 on black.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Chalk on a blackboard.
 */
public class SketchEffect12 extends SketchEffect {
    public SketchEffect12(Context context) {
        super(8, 1f, Color.WHITE, Color.BLACK, false);
    }
}
