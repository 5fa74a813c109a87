package iconevents;

import android.view.MotionEvent;

import com.obravia.photoeditor.collage.editor.sticker.StickerView;

import sticker.IconEvent;

/**
 * Opens the selected sticker for editing, as a double tap does (a text sticker reopens the text
 * editor).
 */
public class EditIconEvent implements IconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.editCurrentSticker();
    }
}
