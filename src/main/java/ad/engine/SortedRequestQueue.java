/*
 * Keeps PrioritizedTask items in an ArrayList ordered by descending priority, and poll takes the
 * head or returns null when the list is empty. Alongside it sits a timeout with a getter and
 * setter that defaults to 60.
 */
package ad.engine;

import java.util.ArrayList;

public class SortedRequestQueue {

    public final ArrayList queue = new ArrayList();
    public int timeout = 60;

    public static final SortedRequestQueue create() {
        return new SortedRequestQueue();
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    // Keeps the queue ordered by descending priority
    public void insertSorted(PrioritizedTask value) {
        int size = queue.size();
        for (int i = 0; i < size; i++) {
            // The strict > places a task after existing ones of equal priority, so equal tasks
            // keep arrival order: from [5,3], inserting 3 gives [5,3,3new], while inserting 4
            // gives [5,4,3].
            if (value.getPriority() > ((PrioritizedTask) queue.get(i)).getPriority()) {
                queue.add(i, value);
                return;
            }
        }
        queue.add(value);
    }

    public boolean hasItems() {
        return !queue.isEmpty();
    }

    public PrioritizedTask poll() {
        if (queue.isEmpty()) {
            return null;
        }
        return (PrioritizedTask) queue.remove(0);
    }
}
