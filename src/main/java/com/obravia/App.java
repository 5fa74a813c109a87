package com.obravia;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Root Application: keeps the application context and the bitmaps handed from one screen to the
 * next.
 */
public class App extends Application {
    public static Context context;
    public static Bitmap motionBitmap;
    public static Bitmap resultBitmap;
    public static Bitmap sharedBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
