package ad.engine;

import android.app.ActivityManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ad.params.ProviderParams;

/**
 * Stand-in for the ad SDK's memory data: available and total memory, kept with the time the
 * collection took.
 */
public final class MemoryDataProvider extends DataProvider {
    public volatile TimedData collected = new TimedData(0, new HashMap<>());

    @Override
    public Map<String, String> collect(ProviderParams params, Context context) {
        long start = System.currentTimeMillis();
        Map<String, String> data = new HashMap<>();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            data.put("mem_avail", String.valueOf(info.availMem));
            data.put("mem_total", String.valueOf(info.totalMem));
        }
        collected = new TimedData(System.currentTimeMillis() - start, data);
        return data;
    }

    public TimedData getCollectedData() {
        return collected;
    }

    public static final class TimedData {
        public final long duration;
        public final Map<String, String> data;

        public TimedData(long duration, Map<String, String> data) {
            this.duration = duration;
            this.data = data;
        }

        public long getDuration() {
            return duration;
        }

        public Map<String, String> getData() {
            return data;
        }
    }
}
