/*
 * Reports the active network as string entries: "connection" holds the network type name and
 * "connection_type" holds a finer label. With no active network the map is empty. Any failure,
 * such as a missing network-state permission, is logged, and the map keeps whatever was already
 * added, possibly nothing.
 */
package ad.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import ad.params.ProviderParams;

import java.util.HashMap;
import java.util.Map;

public class NetworkInfoDataProvider extends DataProvider {
    @NonNull
    @Override
    public synchronized Map<String, String> collect(@NonNull ProviderParams data, @NonNull Context context) {
        final Map<String, String> dataList = new HashMap<>();
        try {
            final ConnectivityManager connManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo networkInfo = connManager != null ? connManager.getActiveNetworkInfo() : null;
            if (networkInfo != null) {
                dataList.put("connection", networkInfo.getTypeName());
                putConnectionType(dataList, networkInfo);
            }
        } catch (Throwable th) {
            Log2.log("NetworkInfoDataProvider: No permissions for access to network state");
        }
        return dataList;
    }

    /**
     * Mobile networks use the subtype name, for example "LTE", and other networks reuse the type
     * name, for example "WIFI". A null name gives an empty string, so the key is always written.
     */
    public final void putConnectionType(@NonNull Map<String, String> target, @NonNull NetworkInfo networkInfo) {
        String connectionType = "";
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            if (networkInfo.getSubtypeName() != null) {
                connectionType = networkInfo.getSubtypeName();
            }
        } else if (networkInfo.getTypeName() != null) {
            connectionType = networkInfo.getTypeName();
        }
        target.put("connection_type", connectionType);
    }
}
