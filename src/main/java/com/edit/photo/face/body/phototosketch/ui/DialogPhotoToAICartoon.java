/*
 * Renders a cartoon version of its source through AiService.process with the cartoon key.
 * setBackgroundImage swaps the source and calls refresh so the new picture is rendered. Saving
 * stores the result with saveToGallery and then passes it to the callback if one is set.
 */
package com.edit.photo.face.body.phototosketch.ui;

import android.graphics.Bitmap;
import android.app.Activity;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import aiconfig.AiService;

/**
 * AI cartoon (a picked photo replaces the one to draw), answered by the AI stand-in service;
 * the result is saved as the editor's save does.
 */
public class DialogPhotoToAICartoon extends ImageToolDialog {
    public CartoonCallback callback;

    public DialogPhotoToAICartoon() {
    }

    public DialogPhotoToAICartoon(String path, Bitmap bitmap, Activity activity) {
        super(bitmap);
        this.path = path;
    }

    public String path;

    public void setCallback(CartoonCallback callback) {
        this.callback = callback;
    }

    public void setBackgroundImage(Bitmap bitmap) {
        source = bitmap;
        refresh();
    }

    public interface CartoonCallback {
        /**
         * With only a default body, the interface has no abstract method, so it cannot be written
         * as a lambda and an implementation may leave onResult as it is.
         */
        default void onResult(Bitmap result) {
        }
    }

    @Override
    public int getTitle() {
        return R.string.tool_cartoon;
    }

    @Override
    public Bitmap render() {
        return AiService.process("cartoon", source);
    }

    @Override
    public void onSaveResult(Bitmap result) {
        saveToGallery(result);
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
