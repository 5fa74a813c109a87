package com.clothes.photo.libchangeclothes;

import android.graphics.Bitmap;
import android.app.Activity;

import clothes.ChangeClothesListener;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

/**
 * AI clothes change, answered by the AI stand-in service;
 * the result is saved as the editor's save does.
 */
public class FragmentChangeClothesAi extends ImageToolDialog {
    public FragmentChangeClothesAi() {
    }

    public FragmentChangeClothesAi(Bitmap bitmap, Activity activity, ChangeClothesListener callback) {
        super(bitmap, R.string.tool_change_clothes, "change_clothes");
        savedCallback = callback;
    }
}
