package ad.engine;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.Map;

import ad.params.ProviderParams;

/**
 * Stand-in for the ad SDK's package data: the app's package name and version.
 */
public final class PackageDataProvider extends DataProvider {
    @Override
    public Map<String, String> collect(ProviderParams params, Context context) {
        Map<String, String> data = new HashMap<>();
        data.put("app", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            data.put("appver", String.valueOf(info.versionName));
        } catch (Throwable th) {
            Log2.log("PackageDataProvider: no package info - " + th.getMessage());
        }
        return data;
    }
}
