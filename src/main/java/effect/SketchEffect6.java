package effect;

import android.content.Context;

/**
 * Sepia ink on cream paper.
 */
public class SketchEffect6 extends SketchEffect {
    public SketchEffect6(Context context) {
        super(8, 1f, 0xFF5D4037, 0xFFFFF8E1, false);
    }
}
