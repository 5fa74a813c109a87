/*
 * Holds an asset's type and name together with a mutable item list that starts empty and is filled
 * by callers. create is only a shorthand for the constructor.
 */
package ad.engine;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class AdAsset {
    @NonNull
    public final String type;
    @NonNull
    public final String name;
    @NonNull
    public final List items;

    public AdAsset(@NonNull String type, @NonNull String name) {
        this.type = type;
        this.name = name;
        items = new ArrayList<>();
    }

    @NonNull
    public static AdAsset create(@NonNull String type, @NonNull String name) {
        return new AdAsset(type, name);
    }
}
