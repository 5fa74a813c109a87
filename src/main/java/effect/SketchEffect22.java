/*
 * Radius 8 and darkness 1, with a fixed ink colour on white paper.
 */
package effect;

import android.graphics.Color;

/**
 * Purple ink.
 */
public class SketchEffect22 extends SketchEffect {
    public SketchEffect22() {
        super(8, 1f, 0xFF4A148C, Color.WHITE, false);
    }
}
