/*
 * Application class that links a push receiver to the activity lifecycle through its base class.
 * The receiver is handled on every activity resume and again on every activity stop. It also
 * installs multidex support and runs an SDK hook before the base onCreate.
 */
package remove.background.photo.editor.changebackground;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;

import androidx.annotation.NonNull;

import com.obravia.baseapp.application.OpenApplicationCanEdit;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import remove.background.photo.editor.changebackground.receiver.PushReceiverTheme;

public class PhotoOverlayApplication extends OpenApplicationCanEdit {

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        super.onActivityResumed(activity);
        handleReceiverOnResume(PushReceiverTheme.class);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        super.onActivityStopped(activity);
        handleReceiverOnStop(PushReceiverTheme.class);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs after super.attachBaseContext because it needs the attached base
        // context.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lremove/background/photo/editor/changebackground/PhotoOverlayApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
    }
}
