/*
 * Radius 12 with darkness 0.7 lightens the lines, which are drawn in the photo's colours.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Light colour pencil.
 */
public class SketchEffect25 extends SketchEffect {
    public SketchEffect25(Context context) {
        super(12, 0.7f, Color.BLACK, Color.WHITE, true);
    }
}
