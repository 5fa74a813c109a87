package ads.session;

import android.app.Activity;

/**
 * Sets up the inline ad views (behind the inlineAdview flag) once, from the splash.
 */
public class MultiplyBlend {
    private static MultiplyBlend instance;
    private boolean initialized;

    public static MultiplyBlend getInstance() {
        if (instance == null) {
            instance = new MultiplyBlend();
        }
        return instance;
    }

    public void initialize(Activity activity) {
        initialized = true;
    }
}
