/*
 * Sends the source picture to AiService under the "remove_object" key and hands the processed
 * picture to the CallBack when the user saves.
 */
package com.obravia.tokuda.fragment;

import android.app.Activity;
import android.graphics.Bitmap;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import aiconfig.AiService;

/**
 * AI object removal, answered by the AI stand-in service.
 */
public class RemoveProjectNew extends ImageToolDialog {
    public CallBack callBack;

    public RemoveProjectNew() {
    }

    public RemoveProjectNew(Bitmap bitmap, Activity activity) {
        super(bitmap);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getTitle() {
        return R.string.tool_remove_object;
    }

    @Override
    public Bitmap render() {
        return AiService.process("remove_object", source);
    }

    @Override
    public void onSaveResult(Bitmap result) {
        // setCallBack must have been called before a save reaches this line.
        callBack.onResult(result);
    }

    public interface CallBack {
        void onResult(Bitmap bitmap);
    }
}
