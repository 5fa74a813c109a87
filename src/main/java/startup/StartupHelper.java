package startup;

import android.app.Activity;

/**
 * Start-up work of the main screen once its content and billing are set up. The app's services
 * (ads, remote config, analytics) already start with the Application, so nothing is left here.
 */
public class StartupHelper {
    public static void init(Activity activity) {
    }
}
