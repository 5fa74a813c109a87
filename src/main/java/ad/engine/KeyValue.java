/*
 * Holds a key and value string pair that cannot change, plus a mutable enabled flag that starts
 * true; of() is a shorthand for the constructor.
 */
package ad.engine;

import androidx.annotation.NonNull;

public class KeyValue {
    @NonNull
    public final String key;
    @NonNull
    public final String value;
    /**
     * This is the only field that can change after construction.
     */
    public boolean enabled = true;

    public KeyValue(@NonNull String key, @NonNull String value) {
        this.key = key;
        this.value = value;
    }

    public static KeyValue of(@NonNull String key, @NonNull String value) {
        return new KeyValue(key, value);
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
