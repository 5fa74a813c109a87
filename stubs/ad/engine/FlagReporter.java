package ad.engine;

import android.content.Context;

/**
 * Stand-in for the ad SDK's platform flag reporter: no ad server is called, the flags are kept and
 * logged.
 */
public final class FlagReporter {
    public static FlagReporter instance;
    public int lastFlags;

    public static synchronized FlagReporter getInstance(Context context) {
        if (instance == null) {
            instance = new FlagReporter();
        }
        return instance;
    }

    public void sendFlags(int flags) {
        lastFlags = flags;
        Log2.debug("FlagReporter", "flags " + flags);
    }
}
