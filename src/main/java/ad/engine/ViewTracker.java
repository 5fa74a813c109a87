/*
 * Maps each registered view to the ad that tracks it, so the registry keeps only one ad per view.
 * Views are weak keys and ads are held through WeakReference values, so the registry keeps neither
 * alive. register first removes every entry whose ad is gone or is the new ad. It then tells any
 * other ad still bound to the same view to unregister before storing the new binding.
 */
package ad.engine;

import android.view.View;

import ad.views.TrackedAd;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ViewTracker {

    public static final WeakHashMap viewRegistry = new WeakHashMap<>();

    public static void register(final View view, final TrackedAd ad) {
        // Clearing the ad's own entries first means an ad moved to a new view loses its old
        // binding. If the view was already bound to this same ad, that entry is gone before the
        // lookup, so unregisterView is not called on it.
        cleanupStaleViews(ad);

        final WeakReference existingRef = (WeakReference) viewRegistry.get(view);
        if (existingRef != null) {
            final TrackedAd existing = (TrackedAd) existingRef.get();
            if (existing != null) {
                existing.unregisterView();
            }
        }

        // Replacing the value drops the old binding; the previous ad was already told to
        // unregister above.
        viewRegistry.put(view, new WeakReference<>(ad));
    }

    public static void cleanupStaleViews(final TrackedAd ad) {
        for (Iterator<Map.Entry> it = ((Set<Map.Entry>) viewRegistry.entrySet()).iterator(); it.hasNext(); ) {
            final Map.Entry entry = it.next();
            final View key = (View) entry.getKey();
            final WeakReference ref = (WeakReference) entry.getValue();
            // Null values are left in place; only entries with a cleared or matching reference are
            // removed.
            if (ref == null) {
                continue;
            }

            final TrackedAd weakRef = (TrackedAd) ref.get();
            if (weakRef == null || weakRef == ad) {
                // Removal goes through the iterator so every matching entry can be removed in one
                // pass without iterating a modified map.
                it.remove();
            }
        }
    }
}
