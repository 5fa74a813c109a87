/*
 * Passes the fixed key "orientation" and value2 to the KeyValue constructor and keeps value3 as an
 * extra final field.
 */
package ad.engine;

import androidx.annotation.NonNull;

public class OrientationParam extends KeyValue {
    @NonNull
    public final String value3;

    public OrientationParam(@NonNull String value2, @NonNull String value3) {
        super("orientation", value2);
        this.value3 = value3;
    }

    @NonNull
    public static OrientationParam of2(@NonNull String value2, @NonNull String value3) {
        return new OrientationParam(value2, value3);
    }

    @NonNull
    public String getValue3() {
        return value3;
    }
}
