package utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen facts the editor's layout depends on.
 */
public class ScreenUtils {
    /** True when the device shows no navigation bar (gesture navigation or none). */
    public static boolean isNavigationBarHidden(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id == 0 || !res.getBoolean(id);
    }
}
