/*
 * Starts the editor activity under Robolectric and drives its main looper for the tool tests. open
 * passes the photo as a cached PNG path plus the tool's ordinal, and keeps the controller so a
 * test can recreate the activity later. waitUntil and dialog poll on the looper until a condition
 * holds or a tagged fragment appears. sameImage compares two bitmaps.
 */
package com.obravia.photoeditor.collage.main.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import tools.EditMode;

/** Opens the editor on a photo with a tool, as the picker does, for the tool dialog tests. */
public class EditorHost {
    /** The controller of the last editor that open started, for a test that rotates it. */
    public static ActivityController<EditImageActivity> controller;

    public static EditImageActivity open(Bitmap photo, EditMode tool) throws IOException {
        // Each call overwrites the same cache file, so only the path travels in the intent.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("SELECTED_PHOTOS", file.getAbsolutePath()).putExtra("TYPE_FEATURE", tool.ordinal());
        // setup runs the activity from create through resume, so onCreate has read both extras
        // before this returns.
        controller = Robolectric.buildActivity(EditImageActivity.class, intent).setup();
        return controller.get();
    }

    /** Runs the main looper (and lets background work finish) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // At most 400 rounds, each of 100 ms looper time plus a 25 ms real sleep, so threads off
        // the looper also get to run.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checked once more so that a condition met on the last round still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T dialog(EditImageActivity activity, String tag) {
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // A further 600 ms of looper time lets work posted by the dialog run before the test
        // touches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static boolean sameImage(Bitmap a, Bitmap b) {
        // The size check runs first, so bitmaps of different dimensions fail without a pixel
        // comparison.
        return a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight() && a.sameAs(b);
    }
}
