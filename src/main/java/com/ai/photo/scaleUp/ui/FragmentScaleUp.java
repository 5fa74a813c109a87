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
    public FragmentScaleUp() {
    }

    public FragmentScaleUp(Bitmap bitmap, Callback callback) {
        super(bitmap, R.string.tool_scale_up, AiService.SCALE_UP);
        savedCallback = callback;
    }

    public interface Callback extends SavedCallback {
    }
}
