package analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tracking SDK (not served): keeps the tracking ids it is started with; nothing
 * is sent.
 */
public class AnalyticsHelper {
    private static final List<String> trackingIds = new ArrayList<>();

    public static void initTracking(Context context, List<String> ids) {
        trackingIds.clear();
        trackingIds.addAll(ids);
    }

    public static void release() {
        trackingIds.clear();
    }
}
