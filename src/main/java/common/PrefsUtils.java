/*
 * Reads and writes ints in the private "editor_prefs" file, and apply stores them in the
 * background. getOffset returns 0 until saveOffset has stored a value, and it reads only "offset",
 * never "base_offset".
 */
package common;

import android.content.Context;

/**
 * Keeps the keyboard offsets the text editor is moved by.
 */
public class PrefsUtils {
    public static final String PREFS = "editor_prefs";

    public static void saveBaseOffset(Context context, int offset) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("base_offset", offset).apply();
    }

    public static int getOffset(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("offset", 0);
    }

    public static void saveOffset(Context context, int offset) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("offset", offset).apply();
    }
}
