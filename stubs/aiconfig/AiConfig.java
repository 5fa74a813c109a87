package aiconfig;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the AI server's client settings: default account and the network check.
 */
public class AiConfig {
    public static final String DEFAULT_USERNAME = "editor";
    public static final String DEFAULT_PASSWORD = "editor";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
