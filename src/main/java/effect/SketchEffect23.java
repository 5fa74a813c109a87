/*
 * Radius 8 and darkness 1.5, with fixed ink and paper colours.
 */
package effect;

import android.content.Context;

/**
 * Brown ink on parchment.
 */
public class SketchEffect23 extends SketchEffect {
    public SketchEffect23(Context context) {
        super(8, 1.5f, 0xFF3E2723, 0xFFD7CCC8, false);
    }
}
