package ad.engine;

import android.content.Context;

/**
 * Stand-in for the ad SDK's shared info provider: one instance per process, on the application
 * context.
 */
public final class InfoProvider {
    public static InfoProvider instance;
    public final Context context;

    public InfoProvider(Context context) {
        this.context = context;
    }

    public static synchronized InfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new InfoProvider(context.getApplicationContext());
        }
        return instance;
    }
}
