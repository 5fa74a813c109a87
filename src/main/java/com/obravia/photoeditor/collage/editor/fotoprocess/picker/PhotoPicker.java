/*
 * Collects the device's photos for the picker screens and starts PhotoPickerActivity with
 * startActivityForResult, so the caller gets the picked photo back in onActivityResult under the
 * request code. listPhotos walks the folders into one ordered set and sorts it by modification
 * time.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import ads.config.PrefsStore;

/**
 * Opens PhotoPickerActivity for one photo (every caller asks for one, without camera or
 * preview). The GIF setting and the mode travel as extras; the mode is an EditMode ordinal that
 * the editor receives as TYPE_FEATURE.
 */
public class PhotoPicker {
    /**
     * This is the same number that ImageToolDialog.onPick passes as a literal, so both calls reach
     * the caller under one request code.
     */
    public static final int REQUEST_CODE = 233;
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String EXTRA_MODE = "MODE";

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every photo in the standard picture folders (Pictures, DCIM, Download, searched with their
     * subfolders) and in the save folder, newest first, each once. GIFs only when withGif.
     */
    public static ArrayList<File> listPhotos(boolean withGif) {
        // A LinkedHashSet of absolute files drops a file found twice, for example when the save
        // folder lies inside one of the public folders.
        Set<File> found = new LinkedHashSet<>();
        for (String folder : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOWNLOADS}) {
            scanFolder(Environment.getExternalStoragePublicDirectory(folder), withGif, found);
        }
        scanFolder(new File(PrefsStore.loadSavePath()), withGif, found);
        ArrayList<File> photos = new ArrayList<>(found);
        // The arguments are swapped to put the newest first; Collections.sort is stable, so files
        // with equal times keep their scan order.
        Collections.sort(photos, (file, file2) -> Long.compare(file2.lastModified(), file.lastModified()));
        return photos;
    }

    private static void scanFolder(File folder, boolean withGif, Set<File> found) {
        File[] files = folder.listFiles();
        // listFiles returns null for a folder that does not exist or cannot be read, and such a
        // folder is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            // Names starting with a dot are skipped, so hidden folders are not searched either.
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scanFolder(file, withGif, found);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")
                    || (withGif && name.endsWith(".gif"))) {
                // Extensions are matched on the lower-cased name, so PHOTO.JPG counts;
                // getAbsoluteFile keeps the entries comparable in the set.
                found.add(file.getAbsoluteFile());
            }
        }
    }

    public static class Builder {
        public int photoCount = 1;
        public boolean showCamera;
        public boolean showGif;
        public boolean previewEnabled;

        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        public Builder setPreviewEnabled(boolean previewEnabled) {
            this.previewEnabled = previewEnabled;
            return this;
        }

        /** Request 233, mode 0 (EditMode.NONE). */
        public void start(Activity activity) {
            start(activity, REQUEST_CODE, 0);
        }

        /**
         * Only showGif and the mode go into the intent; the requestCode comes back with the
         * result.
         */
        public void start(Activity activity, int requestCode, int mode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            intent.putExtra(EXTRA_MODE, mode);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
