package app.ads;

import androidx.annotation.NonNull;

/**
 * String key identifying an ad placement.
 */
public class PlacementKey {

    @NonNull
    public final String key;

    public PlacementKey(@NonNull String key) {
        this.key = key;
    }

    /**
     * Returns a key with the value {@code "default"}.
     */
    @NonNull
    public static PlacementKey createDefault() {
        // Each call creates a new object, so two default keys are never the same instance.
        return new PlacementKey("default");
    }
}
