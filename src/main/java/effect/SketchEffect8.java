/*
 * Radius 4 and darkness 2: thin black lines with squared, darker tones.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Fine dark pencil.
 */
public class SketchEffect8 extends SketchEffect {
    public SketchEffect8(Context context) {
        super(4, 2f, Color.BLACK, Color.WHITE, false);
    }
}
