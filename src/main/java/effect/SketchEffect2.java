/*
 * Radius 16, a 33-pixel box per pass, gives broad black lines at darkness 1.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Broad pencil.
 */
public class SketchEffect2 extends SketchEffect {
    public SketchEffect2(Context context) {
        super(16, 1f, Color.BLACK, Color.WHITE, false);
    }
}
