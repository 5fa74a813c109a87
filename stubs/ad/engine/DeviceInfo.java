package ad.engine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Stand-in for the ad SDK's device helpers: display size and density, dp conversion, view ids
 * (as content descriptions), pressed colours and the device id.
 */
public final class DeviceInfo {
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** Pixels to density-independent pixels. */
    public static int scale(int px) {
        return Math.round(px / getDensity());
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static void setViewId(View view, String id) {
        view.setContentDescription(id);
    }

    public static void setBackgroundColors(View view, int normalColor, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[]{}, new ColorDrawable(normalColor));
        view.setBackground(background);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
