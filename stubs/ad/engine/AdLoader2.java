package ad.engine;

import android.content.Context;

import com.my.target.SessionConfig;

/**
 * Stand-in for the ad SDK's loader; the first commit only creates it.
 */
public final class AdLoader2 {
    public static AdLoader2 create(AdEventListener listener, SessionConfig config, Context context) {
        return new AdLoader2();
    }
}
