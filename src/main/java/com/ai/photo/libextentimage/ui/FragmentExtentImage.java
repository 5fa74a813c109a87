package com.ai.photo.libextentimage.ui;

import android.graphics.Bitmap;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

/**
 * AI image extension (a picked photo replaces the one to extend), answered by the AI stand-in service;
 * the result is saved as the editor's save does.
 */
public class FragmentExtentImage extends ImageToolDialog {
    public FragmentExtentImage() {
    }

    public FragmentExtentImage(Bitmap bitmap, Callback callback) {
        super(bitmap, R.string.tool_extent_image, "extent_image");
        savedCallback = callback;
    }

    public void setSelectedImage(Bitmap bitmap) {
        source = bitmap;
        refresh();
    }

    public interface Callback extends SavedCallback {
    }
}
