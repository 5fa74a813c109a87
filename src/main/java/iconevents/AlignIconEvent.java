package iconevents;

import android.view.MotionEvent;

import com.obravia.photoeditor.collage.editor.sticker.StickerView;

import sticker.IconEvent;

/**
 * Centres the selected sticker horizontally in the view.
 */
public class AlignIconEvent implements IconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.alignCurrentStickerHorizontally();
    }
}
