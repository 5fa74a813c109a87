/*
 * Radius 4 and darkness 1: thin lines drawn in the photo's own colours.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Fine colour pencil.
 */
public class SketchEffect11 extends SketchEffect {
    public SketchEffect11(Context context) {
        super(4, 1f, Color.BLACK, Color.WHITE, true);
    }
}
