package remove.background.photo.editor.changebackground;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obravia.baseapp.activity.LanguageBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start example, not a test (mvn -Pstart test): a first run from the manifest's launcher,
 * printing each screen that comes up (its class and texts) and saving it as a PNG under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    private int screen = 0;

    @Test
    public void firstRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // The splash's own timers: 8 s ads wait, 1.8 s intro, then up to 10 s for an app-open ad.
        idle(10_500);
        show(splash.getClass().getName(), splash.getWindow().getDecorView());
        idle(15_000);

        shadowOf(splash).getNextStartedActivity();
        Intent languageIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        LanguageBaseActivity language = Robolectric.buildActivity(LanguageBaseActivity.class, languageIntent).setup().get();
        DialogFragment languageDialog = dialog(language, "language");
        show(language.getClass().getName(), languageDialog.getDialog().getWindow().getDecorView());
        click(languageDialog, R.id.btn_language_ok);
        shadowOf(splash).receiveResult(languageIntent, Activity.RESULT_OK, null);
        idle(0);

        PhotoOverLaySplashScreen start = (PhotoOverLaySplashScreen) splash;
        for (int page = 0; page < 3; page++) {
            idle(1_000);
            show(start.onboardingDialog.getClass().getName(), start.onboardingDialog.getDialog().getWindow().getDecorView());
            click(start.onboardingDialog, R.id.next_button);
        }
        show(start.permissionDialog.getClass().getName(), start.permissionDialog.getDialog().getWindow().getDecorView());
        click(start.permissionDialog, R.id.btn_continue_permission);

        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(mainIntent.getComponent().getClassName())
                .asSubclass(Activity.class), mainIntent).setup().get();
        idle(2_000);
        show(main.getClass().getName(), main.getWindow().getDecorView());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static DialogFragment dialog(androidx.fragment.app.FragmentActivity activity, String tag) {
        idle(0);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        idle(0);
    }

    private void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + (++screen) + ": " + name + " " + texts);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d_%s.png", screen, name.substring(name.lastIndexOf('.') + 1))))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
