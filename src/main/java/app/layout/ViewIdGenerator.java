package app.layout;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Identifier generator for views.
 */
public class ViewIdGenerator {
    public static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * Generates a unique View ID within this application process.
     */
    public static int generateId() {
        // The platform generator returns ids that never collide with ids aapt builds for
        // resources.
        return View.generateViewId();
    }
}
