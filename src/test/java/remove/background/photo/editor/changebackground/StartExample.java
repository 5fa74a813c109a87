/*
 * Drives the app from its launcher activity on Robolectric and walks through whatever screens
 * appear, one virtual second at a time. A stack of activity controllers mirrors the back stack:
 * new starts are pushed, finished activities are popped and their result is handed to the activity
 * below. Each step renders the current screen's visible text into a signature, and when it differs
 * from the last one the signature is printed and each window is saved as a PNG. When nothing has
 * happened for three steps, the walk taps the first go-on control it can find. It stops after 300
 * steps, when the stack empties, or after 30 quiet steps.
 */
package remove.background.photo.editor.changebackground;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The program's start, run on Robolectric as its host (mvn -B -Pstart test; not a test): the
 * Application and the launcher come from the manifest, the main looper runs the code's own timers,
 * each screen that comes up is printed and saved under target/screens/. Where a screen waits for
 * the user, the example taps the control that goes on (the first of NEXT_IDS found on screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /** Controls a user taps to go on, by resource id name, in the order they are tried. */
    private static final String[] NEXT_IDS = {"btn_language_ok", "next_button", "btn_continue_permission", "btn_rate_later"};

    /**
     * Top of the deque is the activity on screen; open pushes, and the loop in start pops when the
     * top one finishes.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File dir = new File("target/screens");
    /**
     * Running screenshot number; the %02d prefix keeps files in order by name up to 99 shots.
     */
    private int shot;
    /**
     * Signature of the last printed screen; show compares against it to report whether anything
     * changed.
     */
    private String last = "";

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        int quiet = 0;
        // quiet counts consecutive steps with no new activity, no finish and no change on screen;
        // every branch that sees progress resets it to 0.
        for (int step = 0; step < 300 && !stack.isEmpty() && quiet < 30; step++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Activity top = stack.peek().get();
            boolean changed = show(top);
            // getNextStartedActivity removes the intent from Robolectric's queue, so each start is
            // handled once; intents with no component are not opened.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                quiet = 0;
            } else if (top.isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                ShadowActivity s = shadowOf(done.get());
                if (!stack.isEmpty()) {
                    // Delivers the finished activity's result code and data to the one below,
                    // standing in for onActivityResult.
                    shadowOf(stack.peek().get()).receiveResult(done.getIntent(), s.getResultCode(), s.getResultIntent());
                }
                quiet = 0;
            } else if (changed) {
                quiet = 0;
            } else if (++quiet >= 3 && tap(top)) {
                quiet = 0;
            }
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("\n== start " + cls.getName());
        // setup() runs the activity through create, start and resume so it is visible before the
        // next step.
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /**
     * Roots come first in the outer loop, so a control in a showing dialog wins over one in the
     * activity window. getIdentifier returns 0 for a name absent from the resources, and such
     * names are skipped.
     */
    private boolean tap(Activity activity) {
        for (View root : roots(activity)) {
            for (String name : NEXT_IDS) {
                int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                View v = id == 0 ? null : root.findViewById(id);
                if (v != null && v.isShown()) {
                    System.out.println("-- tap " + name);
                    v.performClick();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each showing DialogFragment window is inserted at index 0, so dialogs come before the
     * activity's decor view. Only FragmentActivity fragments are examined; a dialog whose window
     * is null or not showing is left out.
     */
    private List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (d != null && d.isShowing() && d.getWindow() != null) {
                    roots.add(0, d.getWindow().getDecorView());
                }
            }
        }
        return roots;
    }

    private boolean show(Activity activity) throws Exception {
        StringBuilder texts = new StringBuilder();
        List<View> roots = roots(activity);
        for (View root : roots) {
            collect(root, texts);
        }
        // The signature combines the class name, a dialog marker when more than one root exists,
        // and all visible texts.
        String screen = activity.getClass().getSimpleName() + (roots.size() > 1 ? " + dialog" : "") + ": " + texts;
        if (screen.equals(last)) {
            return false;
        }
        last = screen;
        System.out.println(screen);
        for (View root : roots) {
            // createBitmap rejects a zero width or height, so windows not yet laid out are skipped
            // rather than saved.
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved " + file);
        }
        return true;
    }

    /**
     * Depth-first walk that stops at any view that is not shown, since isShown also fails when an
     * ancestor is hidden. Only non-empty TextView texts are kept, each wrapped in brackets.
     */
    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
