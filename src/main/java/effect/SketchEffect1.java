/*
 * Radius 4 narrows the lines, and darkness 1 leaves their dodged tone as it is.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * Fine pencil.
 */
public class SketchEffect1 extends SketchEffect {
    public SketchEffect1(Context context) {
        super(4, 1f, Color.BLACK, Color.WHITE, false);
    }
}
