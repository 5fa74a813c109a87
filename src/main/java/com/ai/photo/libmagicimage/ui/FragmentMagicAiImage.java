package com.ai.photo.libmagicimage.ui;

import android.graphics.Bitmap;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import aiconfig.AiService;

/**
 * AI magic image, answered by the AI stand-in service;
 * the result is saved as the editor's save does.
 */
public class FragmentMagicAiImage extends ImageToolDialog {
    public Callback callback;

    public FragmentMagicAiImage() {
    }

    public FragmentMagicAiImage(Bitmap bitmap, Callback callback) {
        super(bitmap);
        this.callback = callback;
    }

    public interface Callback {
        default void onResult(Bitmap result) {
        }
    }

    @Override
    public int getTitle() {
        return R.string.tool_magic_image;
    }

    @Override
    public Bitmap render() {
        return AiService.process("magic_image", source);
    }

    @Override
    public void onSaveResult(Bitmap result) {
        saveToGallery(result);
        callback.onResult(result);
    }
}
