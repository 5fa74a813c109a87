/*
 * Delete handle of a sticker, which acts only when the finger lifts; StickerView does the removal.
 */
package iconevents;

import android.view.MotionEvent;

import com.obravia.photoeditor.collage.editor.sticker.StickerView;

import sticker.IconEvent;

/**
 * Removes the selected sticker.
 */
public class DeleteIconEvent implements IconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
