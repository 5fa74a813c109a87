/*
 * Keeps an ordered list of interactive ad sections and records each added section's end-card text
 * in an LRU cache shared by all instances, with the text used as both key and value. getType
 * returns the item count, and getItems returns a copy of the list.
 */
package ad.engine;

import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;

public class CachedAdList extends ListenerHolder {

    public final ArrayList items = new ArrayList();
    /**
     * Shared across all instances; once more than ten texts are stored, the least recently used
     * ones are evicted.
     */
    public static final LruCache idCache = new LruCache<>(10);

    public static LruCache getCache() {
        return idCache;
    }

    public static CachedAdList create() {
        return new CachedAdList();
    }

    @Override
    public int getType() {
        return items.size();
    }

    public void add(final InteractiveAdSection section) {
        items.add(section);
        idCache.put(section.getEndCardText(), section.getEndCardText());
    }

    public List getItems() {
        return new ArrayList<>(items);
    }

    /**
     * Returns null when the list is empty.
     */
    public InteractiveAdSection getFirst() {
        if (items.size() > 0) {
            return (InteractiveAdSection) items.get(0);
        }

        return null;
    }
}
