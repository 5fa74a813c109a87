/*
 * Radius 8 with darkness 0.6, so the lines lighten: 0.5 rises to about 0.66.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Light pencil.
 */
public class SketchEffect4 extends SketchEffect {
    public SketchEffect4(Context context) {
        super(8, 0.6f, Color.BLACK, Color.WHITE, false);
    }
}
