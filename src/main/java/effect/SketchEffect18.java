/*
 * Radius 8 and darkness 1, with fixed ink and paper colours in place of black and white.
 */
package effect;

import android.content.Context;

/**
 * Graphite on grey paper.
 */
public class SketchEffect18 extends SketchEffect {
    public SketchEffect18(Context context) {
        super(8, 1f, 0xFF424242, 0xFFF5F5F5, false);
    }
}
