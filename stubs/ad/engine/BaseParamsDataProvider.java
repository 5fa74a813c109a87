package ad.engine;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import ad.params.ProviderParams;

/**
 * Stand-in for the ad SDK's base parameters: OS version and device model.
 */
public final class BaseParamsDataProvider extends DataProvider {
    @Override
    public Map<String, String> collect(ProviderParams params, Context context) {
        Map<String, String> data = new HashMap<>();
        data.put("osver", Build.VERSION.RELEASE);
        data.put("device", Build.MODEL);
        return data;
    }
}
