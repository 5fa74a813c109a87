/*
 * Acts once a view is rendered: b sends the statistics held in the inherited field a using the
 * view's context, then calls d. c and e do nothing.
 */
package ad.engine;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class RenderStatTracker extends com.my.target.n_2 {
    public RenderStatTracker(com.my.target.a0_2 trackerConfig, ArrayList list) {
        super(trackerConfig, list);
    }
    @NonNull
    public static RenderStatTracker create(com.my.target.a0_2 trackerConfig, ArrayList list) {
        return new RenderStatTracker(trackerConfig, list);
    }
    @Override
    public void c(boolean visible, float ratio, @NonNull View view) {
    }
    @Override
    public void b(@NonNull View view) {
        TrackingUtils.sendStats(this.a, view.getContext());
        Log2.debug("ViewabilityTracker: RenderStatTracker", "Render tracked, kill self");
        d();
    }
    @Override
    public void e() {

    }
}
