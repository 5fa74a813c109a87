/*
 * Flip handle of a sticker; it hands the mirroring to StickerView.
 */
package iconevents;

import android.view.MotionEvent;

import com.obravia.photoeditor.collage.editor.sticker.StickerView;

import sticker.IconEvent;

/**
 * Mirrors the selected sticker left to right.
 */
public class FlipIconEvent implements IconEvent {
    /**
     * Runs once, when the finger lifts, so dragging over the handle flips nothing.
     */
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
