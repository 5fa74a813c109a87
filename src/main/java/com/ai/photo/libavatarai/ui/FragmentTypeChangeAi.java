package com.ai.photo.libavatarai.ui;

import android.graphics.Bitmap;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import aiconfig.AiService;

/**
 * AI avatar, answered by the AI stand-in service;
 * the result is saved as the editor's save does.
 */
public class FragmentTypeChangeAi extends ImageToolDialog {
    public AvatarListener callback;

    public FragmentTypeChangeAi() {
    }

    public FragmentTypeChangeAi(Bitmap bitmap, AvatarListener callback) {
        super(bitmap);
        this.callback = callback;
    }

    public interface AvatarListener {
        default void onResult(Bitmap result) {
        }
    }

    @Override
    public int getTitle() {
        return R.string.tool_ai_avatar;
    }

    @Override
    public Bitmap render() {
        return AiService.process("ai_avatar", source);
    }

    @Override
    public void onSaveResult(Bitmap result) {
        saveToGallery(result);
        callback.onResult(result);
    }
}
