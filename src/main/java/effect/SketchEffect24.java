/*
 * Radius 2, a 5-pixel box per pass, gives very thin black lines at darkness 1.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Hairline pencil.
 */
public class SketchEffect24 extends SketchEffect {
    public SketchEffect24(Context context) {
        super(2, 1f, Color.BLACK, Color.WHITE, false);
    }
}
