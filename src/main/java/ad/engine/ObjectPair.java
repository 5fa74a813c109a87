/*
 * Holds two untyped references fixed at construction; equality stays Object identity.
 */
package ad.engine;

public class ObjectPair {

    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
