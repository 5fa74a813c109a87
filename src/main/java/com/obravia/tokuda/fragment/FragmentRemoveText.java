/*
 * Sends the dialog's source picture to AiService under the "remove_text" key. On save, the answer
 * goes to the callback if one was set, and otherwise to the gallery through the inherited
 * saveToGallery.
 */
package com.obravia.tokuda.fragment;

import android.graphics.Bitmap;

import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import aiconfig.AiService;

/**
 * AI text removal, answered by the AI stand-in service.
 */
public class FragmentRemoveText extends ImageToolDialog {
    public CallBackGetBitmapRemoveText callBack;

    public FragmentRemoveText() {
    }

    public FragmentRemoveText(Bitmap bitmap) {
        super(bitmap);
    }

    public void setCallBackGetBitmapRemoveText(CallBackGetBitmapRemoveText callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getTitle() {
        return R.string.tool_remove_text;
    }

    @Override
    public Bitmap render() {
        return AiService.process("remove_text", source);
    }

    @Override
    public void onSaveResult(Bitmap result) {
        // Without a callback the result is still kept, saved to the gallery instead.
        if (callBack != null) {
            callBack.getBitmapRemoveText(result);
        } else {
            saveToGallery(result);
        }
    }

    public interface CallBackGetBitmapRemoveText {
        void getBitmapRemoveText(Bitmap bitmap);
    }
}
