/*
 * Radius 6 and darkness 1.2 give slightly darker black lines than exponent 1.
 */
package effect;

import android.graphics.Color;

/**
 * Pencil on warm paper.
 */
public class SketchEffect14 extends SketchEffect {
    public SketchEffect14() {
        super(6, 1.2f, Color.BLACK, 0xFFFFFDE7, false);
    }
}
