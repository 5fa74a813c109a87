package com.ai.photo.libmagicimage.ui;

import android.graphics.Bitmap;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

/**
 * AI magic image, answered by the AI stand-in service;
 * the result is saved as the editor's save does.
 */
public class FragmentMagicAiImage extends ImageToolDialog {
    public FragmentMagicAiImage() {
    }

    public FragmentMagicAiImage(Bitmap bitmap, Callback callback) {
        super(bitmap, R.string.tool_magic_image, "magic_image");
        savedCallback = callback;
    }

    public interface Callback extends SavedCallback {
    }
}
