package common;

import stickers.StickerKinds;

/**
 * Folders under the app's files directory.
 */
public class FolderPaths {
    /** Downloaded sticker packs, one sub-folder per pack. */
    public static final String FILTER_PATH = StickerKinds.STICKER_KEY;
}
