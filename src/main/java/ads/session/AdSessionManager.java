package ads.session;

import android.app.Activity;

/**
 * Marks the inline-ad session: started on the splash, ended when an ad layout is destroyed.
 */
public class AdSessionManager {
    private static AdSessionManager instance;
    private boolean sessionActive;

    public static AdSessionManager getInstance() {
        if (instance == null) {
            instance = new AdSessionManager();
        }
        return instance;
    }

    public void startSession(Activity activity) {
        sessionActive = true;
    }

    public void endSession() {
        sessionActive = false;
    }
}
