package util;

import android.app.Activity;

public class ActivityUtils {
    /**
     * True while the activity can still show dialogs and start loads: it exists and is neither
     * finishing nor destroyed.
     */
    public static boolean isAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
