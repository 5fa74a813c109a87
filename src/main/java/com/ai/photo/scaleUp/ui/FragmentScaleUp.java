package com.ai.photo.scaleUp.ui;

import android.graphics.Bitmap;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import aiconfig.AiService;

/**
 * AI scale up, answered by the AI stand-in service;
 * the result is saved as the editor's save does.
 */
public class FragmentScaleUp extends ImageToolDialog {
    public Callback callback;

    public FragmentScaleUp() {
    }

    public FragmentScaleUp(Bitmap bitmap, Callback callback) {
        super(bitmap);
        this.callback = callback;
    }

    public interface Callback {
        default void onResult(Bitmap result) {
        }
    }

    @Override
    public int getTitle() {
        return R.string.tool_scale_up;
    }

    @Override
    public Bitmap render() {
        return AiService.process(AiService.SCALE_UP, source);
    }

    @Override
    public void onSaveResult(Bitmap result) {
        saveToGallery(result);
        callback.onResult(result);
    }
}
