package com.ai.photo.libextentimage.ui;

import android.graphics.Bitmap;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import aiconfig.AiService;

/**
 * AI image extension (a picked photo replaces the one to extend), answered by the AI stand-in service;
 * the result is saved as the editor's save does.
 */
public class FragmentExtentImage extends ImageToolDialog {
    public Callback callback;

    public FragmentExtentImage() {
    }

    public FragmentExtentImage(Bitmap bitmap, Callback callback) {
        super(bitmap);
        this.callback = callback;
    }

    public void setSelectedImage(Bitmap bitmap) {
        source = bitmap;
        refresh();
    }

    public interface Callback {
        default void onResult(Bitmap result) {
        }
    }

    @Override
    public int getTitle() {
        return R.string.tool_extent_image;
    }

    @Override
    public Bitmap render() {
        return AiService.process("extent_image", source);
    }

    @Override
    public void onSaveResult(Bitmap result) {
        saveToGallery(result);
        callback.onResult(result);
    }
}
