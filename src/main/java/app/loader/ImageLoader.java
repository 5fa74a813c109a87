package app.loader;

import android.content.Context;

/**
 * Image loader of the drip picker, bound to its context.
 */
public class ImageLoader {
    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
