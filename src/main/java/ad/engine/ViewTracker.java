package ad.engine;

import android.view.View;

import ad.views.TrackedAd;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ViewTracker {

    /**
     * Views are weak keys and ads are weak values, so the registry keeps neither alive.
     */
    public static final WeakHashMap viewRegistry = new WeakHashMap<>();

    public static void register(final View view, final TrackedAd ad) {
        cleanupStaleViews(ad);

        // An ad previously bound to this view is told to unregister before it is replaced.
        final WeakReference existingRef = (WeakReference) viewRegistry.get(view);
        if (existingRef != null) {
            final TrackedAd existing = (TrackedAd) existingRef.get();
            if (existing != null) {
                existing.unregisterView();
            }
        }

        viewRegistry.put(view, new WeakReference<>(ad));
    }

    public static void cleanupStaleViews(final TrackedAd ad) {
        for (Map.Entry entry : (Set<Map.Entry>) viewRegistry.entrySet()) {
            final View key = (View) entry.getKey();
            final WeakReference ref = (WeakReference) entry.getValue();
            if (ref == null) {
                continue;
            }

            final TrackedAd weakRef = (TrackedAd) ref.get();
            if (weakRef == null || weakRef == ad) {
                viewRegistry.remove(key);
                // At most one entry is removed per call; stopping right after the removal avoids
                // iterating a modified map.
                break;
            }
        }
    }
}
