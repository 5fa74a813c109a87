package stickers;

/**
 * Sub-folders of the app's files (downloaded packs) and of the assets' "stickers" folder (the
 * packs that ship with the app), one per sticker panel.
 */
public class StickerKinds {
    public static final String STICKER_KEY = "/sticker/";
    public static final String TATTOO_KEY = "/tattoo/";
    public static final String LIGHT_RAY_KEY = "/lightray/";
}
