/*
 * Reads the last battery broadcast and reports it as string entries: "bl" holds the charge
 * percentage and "bs" holds the raw status code. Passing a null receiver only fetches the sticky
 * intent without subscribing, and a missing intent yields an empty map.
 */
package ad.engine;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import androidx.annotation.NonNull;

import ad.params.ProviderParams;

import java.util.HashMap;
import java.util.Map;

public class BatteryDataProvider extends DataProvider {
    @NonNull
    @Override
    public synchronized Map<String, String> collect(@NonNull ProviderParams data, @NonNull Context context) {
        final Map<String, String> dataList = new HashMap<>();
        final Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent == null) {
            return dataList;
        }

        final int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        final int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        final int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // Uses integer division: level 57 of scale 100 gives "57", and level 1 of scale 3 gives
        // "33". A missing extra (-1) or a zero scale skips the entry.
        if (level >= 0 && scale > 0) {
            dataList.put("bl", String.valueOf(level * 100 / scale));
        }

        dataList.put("bs", String.valueOf(status));
        return dataList;
    }
}
