/*
 * Keeps an activity and a saved image's path, and on show passes both to MediaUtils.shareImage.
 */
package share;

import android.app.Activity;

import util.MediaUtils;

/**
 * Shares a saved photo through the system share sheet.
 */
public class ShareHelper {
    public final Activity activity;
    public final Class<?> source;
    public final String path;

    public ShareHelper(Activity activity, Class<?> source, String path) {
        this.activity = activity;
        this.source = source;
        this.path = path;
    }

    public void show() {
        MediaUtils.shareImage(activity, path);
    }
}
