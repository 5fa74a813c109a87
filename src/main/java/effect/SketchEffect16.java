/*
 * Radius 3 with darkness 0.8 lightens the lines: 0.5 becomes about 0.57.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Soft fine pencil.
 */
public class SketchEffect16 extends SketchEffect {
    public SketchEffect16(Context context) {
        super(3, 0.8f, Color.BLACK, Color.WHITE, false);
    }
}
