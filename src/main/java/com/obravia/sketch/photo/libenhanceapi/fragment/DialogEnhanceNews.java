package com.obravia.sketch.photo.libenhanceapi.fragment;

import android.graphics.Bitmap;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import aiconfig.AiService;

/**
 * AI enhance, answered by the AI stand-in service. Save hands the original and the processed picture
 * to the listener; close hands back the original.
 */
public class DialogEnhanceNews extends ImageToolDialog {
    public Listener listener;

    public DialogEnhanceNews() {
    }

    public DialogEnhanceNews(Bitmap bitmap, Listener listener) {
        super(bitmap);
        this.listener = listener;
    }

    @Override
    public int getTitle() {
        return R.string.tool_enhancer;
    }

    @Override
    public Bitmap render() {
        return AiService.process(AiService.ENHANCE, source);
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
