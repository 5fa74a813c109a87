package ad.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's stat holder: tracking stats by name (stats for a device are kept under
 * its id).
 */
public final class AdStatistics {
    public final Map<String, List<BaseStat>> stats = new HashMap<>();

    public static AdStatistics create() {
        return new AdStatistics();
    }

    public List<BaseStat> getStats(String name) {
        List<BaseStat> list = stats.get(name);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public List<BaseStat> getStatsForDeviceId(String deviceId) {
        return getStats(deviceId);
    }

    /** Appends the other holder's stats; the int (0 at its one caller) is not used here. */
    public void addStats(AdStatistics other, int unused) {
        for (Map.Entry<String, List<BaseStat>> entry : other.stats.entrySet()) {
            List<BaseStat> list = stats.get(entry.getKey());
            if (list == null) {
                stats.put(entry.getKey(), list = new ArrayList<>());
            }
            list.addAll(entry.getValue());
        }
    }
}
