/*
 * Reports whether the device UI is in car mode as a single flag entry.
 */
package ad.engine;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import java.util.HashMap;
import java.util.Map;

import settings.SdkConfig;

/**
 * Data provider класс для ui mode данных (modetype)
 */

public class UiModeDataProvider extends PermissionChecker {
    public static boolean isCarMode(Context context) {
        // With no UiModeManager available, the result is false rather than an exception.
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }

    @Override
    public Map collectData(SdkConfig config, Context context) {
        Map<String, String> data = new HashMap<>();

        // Only the car case adds "isc" = "1"; otherwise the map is empty, with no explicit "0"
        // entry.
        if (isCarMode(context)) {
            data.put("isc", "1");
        }
        return data;
    }
}
