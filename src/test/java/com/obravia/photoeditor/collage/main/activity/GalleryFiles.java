package com.obravia.photoeditor.collage.main.activity;

import android.graphics.Bitmap;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import ads.config.PrefsStore;
import app.util.AppConstants2;

/** Files the gallery tests put on the device's storage. */
public class GalleryFiles {

    /**
     * The app's save folder. Each test has its own external storage, so the storage paths are
     * set again, and FileProvider's cached roots dropped, as in a new process.
     */
    public static File saveFolder() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        AppConstants2.storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        AppConstants2.defaultSavePath = AppConstants2.storageRoot + Environment.DIRECTORY_PICTURES + "/PhotoOverlay";
        File folder = new File(PrefsStore.loadSavePath());
        folder.mkdirs();
        return folder;
    }

    /** A real w x h PNG at dir/name, last modified at time (ms). */
    public static File photo(File dir, String name, int w, int h, long time) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(time);
        return file;
    }
}
