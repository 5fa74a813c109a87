/*
 * Keeps one process-wide java.net CookieManager, backed by a CookieStore built from the
 * application context, and moves cookies between it and URLConnections. saveCookies stores cookies
 * from a response's header fields. loadCookies adds stored cookies as request properties, which
 * URLConnection accepts only before connecting. Failures in either direction are logged rather
 * than thrown.
 */
package ad.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CookieManagerWrapper {
    @NonNull
    public final CookieHandler handler;
    /**
     * volatile, so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile CookieManagerWrapper instance;

    public CookieManagerWrapper(@NonNull CookieManager cookieManager) {
        this.handler = cookieManager;
    }

    @NonNull
    public static CookieManagerWrapper getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (CookieManagerWrapper.class) {
                if (instance == null) {
                    final CookieStore cookieStore = new CookieStore(context.getApplicationContext());
                    // With a null policy, CookieManager uses ACCEPT_ORIGINAL_SERVER.
                    final CookieManager cookieManager = new CookieManager(cookieStore, null);
                    instance = new CookieManagerWrapper(cookieManager);
                }
            }
        }
        return instance;
    }

    public void saveCookies(@NonNull URLConnection urlConnection) {
        final Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
        final URI uri = URI.create(urlConnection.getURL().toString());
        try {
            handler.put(uri, headerFields);
        } catch (Throwable th) {
            Log2.log("MyTargetCookieManager: Unable to set cookies from urlconnection - " + th.getMessage());
        }
    }

    public void loadCookies(@NonNull URLConnection urlConnection) {
        final Map<String, List<String>> collectedCookies = new HashMap<>();
        final URI uri = URI.create(urlConnection.getURL().toString());
        try {
            // The empty map is passed as the request headers, so handler.get answers only from
            // cookies stored for the URI. The map it returns is header name to cookie values.
            addCookies(urlConnection, handler.get(uri, collectedCookies));
        } catch (Throwable th) {
            Log2.log("MyTargetCookieManager: Unable to set cookies to urlconnection - " + th.getMessage());
        }
    }

    public final void addCookies(@NonNull URLConnection urlConnection, @NonNull Map<String, List<String>> collectedCookies) {
        for (Map.Entry<String, List<String>> entry : collectedCookies.entrySet()) {
            final String key = entry.getKey();
            final List<String> cookieList = entry.getValue();
            // Each value is added as a separate request property, so a key with two values
            // produces two header entries rather than one replaced value.
            for (String cookie : cookieList) {
                urlConnection.addRequestProperty(key, cookie);
            }
        }
    }
}
