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
    public Listener listener;

    public FragmentAiColorize() {
    }

    public FragmentAiColorize(Bitmap bitmap, Listener listener) {
        super(bitmap);
        this.listener = listener;
    }

    @Override
    public int getTitle() {
        return R.string.tool_colorize;
    }

    @Override
    public Bitmap render() {
        return AiService.process(AiService.COLORIZE, source);
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onResult(source, result);
    }

    @Override
    public void onClose() {
        listener.onClose(source);
    }

    public interface Listener {
        void onResult(Bitmap originalBitmap, Bitmap processedBitmap);

        void onClose(Bitmap bitmap);
    }
}
