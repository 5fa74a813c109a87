/*
 * Throws a NullPointerException with no message when the given value is null, and does nothing
 * otherwise.
 */
package util;

public class ParamChecks {
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
