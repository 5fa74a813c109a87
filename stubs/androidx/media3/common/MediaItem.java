package androidx.media3.common;

import android.net.Uri;

/**
 * Stand-in for androidx.media3 (not served): a media item is its URI.
 */
public final class MediaItem {
    public final Uri uri;

    public MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri);
    }
}
