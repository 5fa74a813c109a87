package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shared paths, lists and small view helpers used across the screens.
 */
public class AppConstants2 {
    /** External storage directory, ending with "/". */
    public static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public static String keySaveFlag = "KEY_SAVE_FLAG";
    public static String defaultSavePath = storageRoot + Environment.DIRECTORY_PICTURES + "/PhotoOverlay";
    public static String currentSavePath = defaultSavePath;

    /** A path with this prefix is read as a plain file path once the prefix is removed. */
    public static String pathPrefix = "file://";
    /** Paths with this prefix are not files. */
    public static String excludedPrefix = "content://";

    public static ArrayList<String> albumPaths = new ArrayList<>();
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static ArrayList<String> selectedAlbumPaths = new ArrayList<>();

    /** The colour a theme attribute resolves to in this context's theme. */
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId, context.getTheme()) : value.data;
    }

    public static int getThemeColor(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    /** Sets the text and fades it in. */
    public static void animateText(TextView view, String text, Context context) {
        view.setAlpha(0f);
        view.setText(text);
        view.animate().alpha(1f).setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();
    }

    /** A mutable ARGB_8888 copy, the form the editing tools draw on. */
    public static Bitmap fromBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Three stretched columns. */
    public static void setupGridView(Activity activity, GridView gridView) {
        gridView.setNumColumns(3);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    }

    /** Opens the mail app with a message to the given address. */
    public static void sendFeedback(Activity activity, String email, String subject, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            activity.startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
