package androidx.media3.common.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.media3.common.C;

/**
 * Stand-in for androidx.media3 (not served): the user agent, and the content type from the URI's
 * path (".m3u8" is HLS).
 */
public final class Util {
    public static String getUserAgent(Context context, String applicationName) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "?";
        }
        return applicationName + "/" + version + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }

    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        return path != null && path.toLowerCase().endsWith(".m3u8") ? C.CONTENT_TYPE_HLS : C.CONTENT_TYPE_OTHER;
    }
}
