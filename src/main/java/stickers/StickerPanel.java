package stickers;

/**
 * The sticker panels of the editor.
 */
public class StickerPanel {
    /** Which panel a picked sticker belongs to. */
    public enum StickerCallback {
        STICKER, TATTOO, lIGHTRAY
    }
}
