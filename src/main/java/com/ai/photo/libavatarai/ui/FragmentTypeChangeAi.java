package com.ai.photo.libavatarai.ui;

import android.graphics.Bitmap;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

/**
 * AI avatar, answered by the AI stand-in service;
 * the result is saved as the editor's save does.
 */
public class FragmentTypeChangeAi extends ImageToolDialog {
    public FragmentTypeChangeAi() {
    }

    public FragmentTypeChangeAi(Bitmap bitmap, AvatarListener callback) {
        super(bitmap, R.string.tool_ai_avatar, "ai_avatar");
        savedCallback = callback;
    }

    public interface AvatarListener extends SavedCallback {
    }
}
