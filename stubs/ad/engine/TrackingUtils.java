package ad.engine;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the ad SDK's stat sender: no ad server is called on this host, each stat is logged.
 */
public final class TrackingUtils {
    public static void sendStats(List<? extends BaseStat> stats, Context context) {
        for (BaseStat stat : stats) {
            Log2.debug("TrackingUtils", "stat " + stat.name + " " + stat.url);
        }
    }
}
