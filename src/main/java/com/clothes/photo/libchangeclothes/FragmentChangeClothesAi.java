package com.clothes.photo.libchangeclothes;

import android.graphics.Bitmap;
import android.app.Activity;

import clothes.ChangeClothesListener;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import aiconfig.AiService;

/**
 * AI clothes change, answered by the AI stand-in service;
 * the result is saved as the editor's save does.
 */
public class FragmentChangeClothesAi extends ImageToolDialog {
    public ChangeClothesListener callback;

    public FragmentChangeClothesAi() {
    }

    public FragmentChangeClothesAi(Bitmap bitmap, Activity activity, ChangeClothesListener callback) {
        super(bitmap);
        this.callback = callback;
    }

    @Override
    public int getTitle() {
        return R.string.tool_change_clothes;
    }

    @Override
    public Bitmap render() {
        return AiService.process("change_clothes", source);
    }

    @Override
    public void onSaveResult(Bitmap result) {
        saveToGallery(result);
        callback.onResult(result);
    }
}
