/*
 * White ink at radius 8 and darkness 1, on a fixed paper colour.
 */
package effect;

import android.content.Context;
import android.graphics.Color;

/**
 * White lines on slate.
 */
public class SketchEffect26 extends SketchEffect {
    public SketchEffect26(Context context) {
        super(8, 1f, Color.WHITE, 0xFF263238, false);
    }
}
