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
    public DialogEnhanceNews() {
    }

    public DialogEnhanceNews(Bitmap bitmap, Listener listener) {
        super(bitmap, R.string.tool_enhancer, AiService.ENHANCE);
        resultListener = listener;
    }

    public interface Listener extends ResultListener {
    }
}
