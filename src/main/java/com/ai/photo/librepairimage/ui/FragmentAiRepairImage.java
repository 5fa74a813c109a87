package com.ai.photo.librepairimage.ui;

import android.graphics.Bitmap;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import aiconfig.AiService;

/**
 * AI repair (of the face, or of the whole photo), answered by the AI stand-in service;
 * the result is saved as the editor's save does.
 */
public class FragmentAiRepairImage extends ImageToolDialog {
    public FragmentAiRepairImage() {
    }

    public FragmentAiRepairImage(Bitmap bitmap, Callback callback, boolean faceRepair) {
        super(bitmap, R.string.tool_repair_image, AiService.REPAIR);
        savedCallback = callback;
        this.faceRepair = faceRepair;
    }

    public boolean faceRepair;

    public interface Callback extends SavedCallback {
    }
}
