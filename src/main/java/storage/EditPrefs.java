package storage;

import android.content.Context;

/**
 * Values the editor keeps per session.
 */
public class EditPrefs {
    public static final String PREFS = "editor_prefs";

    /** The number of edits made in this editor session. */
    public static void setCounter(Context context, int counter) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("edit_counter", counter).apply();
    }
}
