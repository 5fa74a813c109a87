/*
 * Radius 20 spreads each blur pass over 41 pixels, giving wide black lines.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Wide strokes.
 */
public class SketchEffect19 extends SketchEffect {
    public SketchEffect19(Context context) {
        super(20, 1f, Color.BLACK, Color.WHITE, false);
    }
}
