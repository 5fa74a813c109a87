package com.ai.photo.libcolorize.ui;

import android.graphics.Bitmap;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import aiconfig.AiService;

/**
 * AI colorize, answered by the AI stand-in service. Save hands the original and the processed picture
 * to the listener; close hands back the original.
 */
public class FragmentAiColorize extends ImageToolDialog {
    public FragmentAiColorize() {
    }

    public FragmentAiColorize(Bitmap bitmap, Listener listener) {
        super(bitmap, R.string.tool_colorize, AiService.COLORIZE);
        resultListener = listener;
    }

    public interface Listener extends ResultListener {
    }
}
