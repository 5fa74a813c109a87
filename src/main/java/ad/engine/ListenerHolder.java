/*
 * Base type that carries one SortedRequestQueue listener, null until setListener is called, and
 * asks subclasses for an int type.
 */
package ad.engine;

public abstract class ListenerHolder {
    public SortedRequestQueue listener;

    public abstract int getType();

    public void setListener(SortedRequestQueue listener) {
        this.listener = listener;
    }

    public SortedRequestQueue getListener() {
        return listener;
    }
}
