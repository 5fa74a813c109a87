/*
 * Passes saved photo files to other apps through content Uris from the app's FileProvider. It
 * opens the share chooser for a photo and can set a decoded file as the wallpaper.
 */
package util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.obravia.photoeditor.collage.R;

import java.io.File;
import java.io.IOException;

/**
 * Hands saved photos to other apps: share, open and set as wallpaper.
 */
public class MediaUtils {

    /** A content Uri for the file, served by the app's FileProvider ("<package>.provider"). */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static void shareImage(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(activity, new File(path)));
        // The read grant lets the receiving app open the content Uri. Without it, the shared
        // stream cannot be read.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // createChooser shows the app picker under the share title every time instead of a
        // remembered default.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.dalrezo_photo_share)));
    }

    public static void setAsWallpaper(Activity activity, File file) throws IOException {
        // The whole file is decoded at full size, and an IOException from setBitmap is passed on
        // to the caller.
        WallpaperManager.getInstance(activity).setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }
}
