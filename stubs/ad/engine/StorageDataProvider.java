package ad.engine;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ad.params.ProviderParams;

/**
 * Stand-in for the ad SDK's storage data: usable bytes of the app's files directory.
 */
public final class StorageDataProvider extends DataProvider {
    @Override
    public Map<String, String> collect(ProviderParams params, Context context) {
        Map<String, String> data = new HashMap<>();
        data.put("free_space", String.valueOf(context.getFilesDir().getUsableSpace()));
        return data;
    }
}
