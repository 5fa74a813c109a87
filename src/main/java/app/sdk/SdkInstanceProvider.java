package app.sdk;

import android.content.Context;

import app.config.ConfigSource;
import app.sdk.impl.SdkInstanceProviderImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance per package name. Instances are created on first
 * request and cached.
 */
@Deprecated
public abstract class SdkInstanceProvider implements ConfigSource {

    public static final Map<String, SdkInstanceProvider> instances = new HashMap<>();
    public static final Object lock = new Object();

    /**
     * Returns the instance bound to the package of the application context,
     * or of the given context when it has no application context.
     * Repeated calls with the same package return the same instance.
     *
     * @param context host context
     * @return the instance for the package
     */
    public static SdkInstanceProvider getInstance(Context context) {
        // Cached instances keep the context they were made with, so the application context is
        // preferred over a short-lived one.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }

        // Use the package name of the context the instance is bound to
        String hostPackage = appContext.getPackageName();
        return getOrCreateInstance(appContext, hostPackage);
    }

    /**
     * The context is used only when the package has no instance yet; later calls return the cached
     * one and ignore it.
     */
    public static SdkInstanceProvider getOrCreateInstance(Context context, String androidPackage) {
        // Lookup and insert share one lock, so two threads asking for the same package never get
        // two instances. Every access to the plain HashMap must hold it.
        synchronized (lock) {
            SdkInstanceProvider result = instances.get(androidPackage);
            if (result == null) {
                result = new SdkInstanceProviderImpl(context, androidPackage);
                instances.put(androidPackage, result);
            }
            return result;
        }
    }
}
