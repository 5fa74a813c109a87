/*
 * Overrides createLaunchIntent from PushReceiver so that it returns an explicit intent for
 * PhotoOverLaySplashScreen, built with the given context.
 */
package remove.background.photo.editor.changebackground.receiver;

import android.content.Context;
import android.content.Intent;

import com.obravia.baseapp.receiver.PushReceiver;

import remove.background.photo.editor.changebackground.PhotoOverLaySplashScreen;

public class PushReceiverTheme extends PushReceiver {
    @Override
    public Intent createLaunchIntent(Context context) {
        return new Intent(context, PhotoOverLaySplashScreen.class);
    }
}
