package ad.engine;

import android.content.Context;

import java.util.Map;

import ad.params.ProviderParams;
import settings.SdkConfig;

/**
 * Stand-in for the ad SDK's data provider base: collectData (the name FingerprintDataProvider
 * calls) is collect.
 */
public abstract class DataProvider extends PermissionChecker {
    public abstract Map<String, String> collect(ProviderParams params, Context context);

    @Override
    public Map<String, String> collectData(SdkConfig config, Context context) {
        return collect(config, context);
    }
}
