package effect;

import android.content.Context;

/**
 * Green ink on pale green paper.
 */
public class SketchEffect13 extends SketchEffect {
    public SketchEffect13(Context context) {
        super(8, 1f, 0xFF1B5E20, 0xFFE8F5E9, false);
    }
}
