/*
 * Radius 6 and darkness 2 square the line value, which is drawn in the photo's colours.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Dark colour pencil.
 */
public class SketchEffect21 extends SketchEffect {
    public SketchEffect21(Context context) {
        super(6, 2f, Color.BLACK, Color.WHITE, true);
    }
}
