package source;

/**
 * The template's source sticker: the one the others of a template view follow, known by its width.
 */
public class StickerSource {
    private static StickerSource instance;
    public int width;

    public static StickerSource getInstance() {
        if (instance == null) {
            instance = new StickerSource();
        }
        return instance;
    }

    public int getWidth() {
        return width;
    }
}
