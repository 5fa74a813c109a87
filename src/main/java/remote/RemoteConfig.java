package remote;

import android.app.Activity;

import com.dalrezo.richads.networking.basesdk.app.RemoteConfigManager;

/**
 * The main screens' entry to remote config: the manager is built once per process, whoever
 * asks first.
 */
public class RemoteConfig {
    public static void init(Activity activity) {
        RemoteConfigManager.init(activity.getApplicationContext());
    }

    /** The notification permission was refused; remote config keeps nothing about it. */
    public static void onPermissionDenied(Activity activity) {
    }
}
