/*
 * Reports the screen size from DeviceInfo as "vpw" and "vph" strings.
 */
package ad.engine;

import android.content.Context;
import android.graphics.Point;

import java.util.HashMap;
import java.util.Map;

import settings.SdkConfig;

/**
 * Data provider класс для данных view port (размеры экрана)
 */

public class ViewportDataProvider extends PermissionChecker {
    @Override
    public Map collectData(SdkConfig config, Context context) {
        Map<String, String> data = new HashMap<>();

        Point point = DeviceInfo.getScreenSize(context);
        int width = point.x;
        int height = point.y;
        // Both keys are added together or not at all: a 1080 by 2340 screen gives "1080" and
        // "2340", while a 0 in either size leaves the map empty.
        if (width != 0 && height != 0) {
            data.put("vpw", String.valueOf(width));
            data.put("vph", String.valueOf(height));
        }
        return data;
    }
}
