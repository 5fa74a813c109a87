/*
 * Offers a static permission test and an instance collectData hook that subclasses override; the
 * base version returns a new empty map on each call.
 */
package ad.engine;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import settings.SdkConfig;

public abstract class PermissionChecker {

   public static boolean hasPermission(String permission, Context context) {
        try {
            // 0 is PackageManager.PERMISSION_GRANTED. A denied result, or any Throwable from the
            // check (which is logged), gives false.
            if (context.checkCallingOrSelfPermission(permission) == 0) {
                return true;
            }
        } catch (Throwable th) {
            Log2.error("FPDataProvider: Unable to check " + permission
                    + " permission! Unexpected throwable in Context.checkCallingOrSelfPermission() method - "
                    + th.getMessage());
        }
        return false;
    }

    /**
     * The data a provider collects for the fingerprint; none unless a provider overrides it.
     */
    public Map collectData(SdkConfig config, Context context) {
        return new HashMap<>();
    }
}
