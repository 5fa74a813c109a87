package ad.engine;

import android.content.Context;

import com.my.target.j2_2;

/**
 * Stand-in for the ad SDK's optional component (measurement) factory: the component is not on
 * this host.
 */
public final class ComponentFactory {
    public static boolean isAvailable() {
        return false;
    }

    public static j2_2 create(boolean enabled, Context context) {
        return new j2_2();
    }
}
