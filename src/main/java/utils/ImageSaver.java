package utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ads.config.PrefsStore;

/**
 * Writes edited photos into the save folder (PrefsStore.loadSavePath()) as JPEG files.
 */
public class ImageSaver {
    public enum Quality {
        NORMAL(80), HIGH_QUALITY(100);

        public final int jpegQuality;

        Quality(int jpegQuality) {
            this.jpegQuality = jpegQuality;
        }
    }

    /** The written file, or null when the bitmap is missing or the folder cannot be written. */
    public static File save(Bitmap bitmap, Quality quality) {
        if (bitmap == null) {
            return null;
        }
        File folder = new File(PrefsStore.loadSavePath());
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality.jpegQuality, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
