/*
 * Radius 16 and darkness 2: broad black lines with squared, darker tones.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Broad dark pencil.
 */
public class SketchEffect9 extends SketchEffect {
    public SketchEffect9(Context context) {
        super(16, 2f, Color.BLACK, Color.WHITE, false);
    }
}
