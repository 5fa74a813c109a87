package ad.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

import settings.SdkConfig;

/**
 * Stand-in for the ad SDK's network data: the active network's type, kept from the last collection.
 */
public final class NetworkDataProvider {
    public volatile NetworkData networkData;

    public NetworkData getNetworkData() {
        return networkData;
    }

    public String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            return info != null ? info.getTypeName() : "";
        } catch (Throwable th) {
            Log2.log("NetworkDataProvider: No permissions for access to network state");
            return "";
        }
    }

    public Map<String, String> collectNetworkData(SdkConfig config, Context context) {
        networkData = new NetworkData(getNetworkType(context));
        Map<String, String> data = new HashMap<>();
        data.put("nt", networkData.type);
        return data;
    }
}
