/*
 * Radius 12 and darkness 1.5 give wide, deepened lines in the photo's colours.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Strong colour pencil.
 */
public class SketchEffect10 extends SketchEffect {
    public SketchEffect10(Context context) {
        super(12, 1.5f, Color.BLACK, Color.WHITE, true);
    }
}
