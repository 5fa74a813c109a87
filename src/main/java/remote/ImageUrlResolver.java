/*
 * Builds the per-topic key arrays of the template catalogue once, at class load, each holding
 * ENTRIES keys that cycle through a few numbered images. It turns a key into a URL by joining
 * baseUrl, a folder for the kind of image and the key. The arrays hold bare file names, so a key
 * must go through the method matching its use: thumbs through getThumbUrl, layers through
 * getImageUrl, previews through resolveUrl or resolveCartoonUrl. Every method reads baseUrl when
 * called, so changing it redirects later URLs without touching the keys.
 */
package remote;

/**
 * The template catalogue and its key to URL rules. Each topic (in PicLayerTopic order) has, per
 * template, the key of its thumb, of its background and foreground layers, and of its preview in
 * the topic browser: entry i of each array is the same template. The server's art is not at hand:
 * the keys name a few placeholder images, reused across the entries, that ship in the app's
 * assets under catalogue/, and {@link #baseUrl} points there unless a run sets another host.
 */
public class ImageUrlResolver {
    /**
     * Ends in a slash, as any baseUrl must: the URL methods append their folder with no separator,
     * so a base without one would run into the folder name.
     */
    public static final String DEFAULT_BASE_URL = "file:///android_asset/catalogue/";
    /** The setting that every catalogue URL starts with. */
    public static String baseUrl = DEFAULT_BASE_URL;

    /** Templates per topic, and placeholder variants the entries cycle through. */
    private static final int ENTRIES = 16;
    /**
     * Thumbs, backgrounds and previews cycle through 3 images. Foregrounds pass 2 instead, so they
     * alternate between foreground_1 and foreground_2.
     */
    private static final int VARIANTS = 3;

    /**
     * These arrays are filled during static initialization in textual order. ENTRIES and VARIANTS
     * are compile-time constants, so keys() already sees them. For topic 0 with VARIANTS 3, the
     * entries run 1.png, 2.png, 3.png, 1.png and so on, up to 16 keys.
     */
    public static final String[] ANIMAL_THUMBS = keys(0, "", VARIANTS);
    public static final String[] ANIMAL_BACKGROUNDS = keys(0, "background_", VARIANTS);
    /**
     * With 2 variants, topic 0 gives foreground_1.png, foreground_2.png, foreground_1.png and so
     * on.
     */
    public static final String[] ANIMAL_FOREGROUNDS = keys(0, "foreground_", 2);
    /**
     * Built with the same arguments as ANIMAL_THUMBS, so the keys are equal entry by entry.
     * getThumbUrl and resolveUrl put them in different folders.
     */
    public static final String[] ANIMAL_IMAGES = keys(0, "", VARIANTS);
    /**
     * Topic 1 shifts the cycle by one: 2.png, 3.png, 1.png and so on. Its foregrounds begin with
     * foreground_2.png.
     */
    public static final String[] BIG_CAR_THUMBS = keys(1, "", VARIANTS);
    public static final String[] BIG_CAR_BACKGROUNDS = keys(1, "background_", VARIANTS);
    public static final String[] BIG_CAR_FOREGROUNDS = keys(1, "foreground_", 2);
    public static final String[] BIG_CAR_IMAGES = keys(1, "", VARIANTS);
    public static final String[] BIG_MAN_THUMBS = keys(2, "", VARIANTS);
    public static final String[] BIG_MAN_BACKGROUNDS = keys(2, "background_", VARIANTS);
    public static final String[] BIG_MAN_FOREGROUNDS = keys(2, "foreground_", 2);
    public static final String[] BIG_MAN_IMAGES = keys(2, "", VARIANTS);
    public static final String[] BLING_THUMBS = keys(3, "", VARIANTS);
    public static final String[] BLING_BACKGROUNDS = keys(3, "background_", VARIANTS);
    public static final String[] BLING_FOREGROUNDS = keys(3, "foreground_", 2);
    public static final String[] BLING_IMAGES = keys(3, "", VARIANTS);
    public static final String[] CARTOON_THUMBS = keys(4, "", VARIANTS);
    public static final String[] CARTOON_BACKGROUNDS = keys(4, "background_", VARIANTS);
    public static final String[] CARTOON_FOREGROUNDS = keys(4, "foreground_", 2);
    public static final String[] CARTOON_IMAGES = keys(4, "", VARIANTS);
    public static final String[] CHRISTMAS_THUMBS = keys(5, "", VARIANTS);
    public static final String[] CHRISTMAS_BACKGROUNDS = keys(5, "background_", VARIANTS);
    public static final String[] CHRISTMAS_FOREGROUNDS = keys(5, "foreground_", 2);
    public static final String[] CHRISTMAS_IMAGES = keys(5, "", VARIANTS);
    public static final String[] DOUBLE_THUMBS = keys(6, "", VARIANTS);
    public static final String[] DOUBLE_BACKGROUNDS = keys(6, "background_", VARIANTS);
    public static final String[] DOUBLE_FOREGROUNDS = keys(6, "foreground_", 2);
    public static final String[] DOUBLE_IMAGES = keys(6, "", VARIANTS);
    public static final String[] DRIP_THUMBS = keys(7, "", VARIANTS);
    public static final String[] DRIP_BACKGROUNDS = keys(7, "background_", VARIANTS);
    public static final String[] DRIP_FOREGROUNDS = keys(7, "foreground_", 2);
    public static final String[] DRIP_IMAGES = keys(7, "", VARIANTS);
    public static final String[] FASHION_FRAME_THUMBS = keys(8, "", VARIANTS);
    public static final String[] FASHION_FRAME_BACKGROUNDS = keys(8, "background_", VARIANTS);
    public static final String[] FASHION_FRAME_FOREGROUNDS = keys(8, "foreground_", 2);
    public static final String[] FASHION_FRAME_IMAGES = keys(8, "", VARIANTS);
    public static final String[] HALLOWEEN_THUMBS = keys(9, "", VARIANTS);
    public static final String[] HALLOWEEN_BACKGROUNDS = keys(9, "background_", VARIANTS);
    public static final String[] HALLOWEEN_FOREGROUNDS = keys(9, "foreground_", 2);
    public static final String[] HALLOWEEN_IMAGES = keys(9, "", VARIANTS);
    public static final String[] LIGHTNING_THUMBS = keys(10, "", VARIANTS);
    public static final String[] LIGHTNING_BACKGROUNDS = keys(10, "background_", VARIANTS);
    public static final String[] LIGHTNING_FOREGROUNDS = keys(10, "foreground_", 2);
    public static final String[] LIGHTNING_IMAGES = keys(10, "", VARIANTS);
    public static final String[] MAGIC_THUMBS = keys(11, "", VARIANTS);
    public static final String[] MAGIC_BACKGROUNDS = keys(11, "background_", VARIANTS);
    public static final String[] MAGIC_FOREGROUNDS = keys(11, "foreground_", 2);
    public static final String[] MAGIC_IMAGES = keys(11, "", VARIANTS);
    public static final String[] NEW_YEAR_THUMBS = keys(12, "", VARIANTS);
    public static final String[] NEW_YEAR_BACKGROUNDS = keys(12, "background_", VARIANTS);
    public static final String[] NEW_YEAR_FOREGROUNDS = keys(12, "foreground_", 2);
    public static final String[] NEW_YEAR_IMAGES = keys(12, "", VARIANTS);
    public static final String[] ONE_STOCK_THUMBS = keys(13, "", VARIANTS);
    public static final String[] ONE_STOCK_BACKGROUNDS = keys(13, "background_", VARIANTS);
    public static final String[] ONE_STOCK_FOREGROUNDS = keys(13, "foreground_", 2);
    public static final String[] ONE_STOCK_IMAGES = keys(13, "", VARIANTS);
    public static final String[] PLASTIC_THUMBS = keys(14, "", VARIANTS);
    public static final String[] PLASTIC_BACKGROUNDS = keys(14, "background_", VARIANTS);
    public static final String[] PLASTIC_FOREGROUNDS = keys(14, "foreground_", 2);
    public static final String[] PLASTIC_IMAGES = keys(14, "", VARIANTS);
    public static final String[] SCIENCE_FICTION_THUMBS = keys(15, "", VARIANTS);
    public static final String[] SCIENCE_FICTION_BACKGROUNDS = keys(15, "background_", VARIANTS);
    public static final String[] SCIENCE_FICTION_FOREGROUNDS = keys(15, "foreground_", 2);
    public static final String[] SCIENCE_FICTION_IMAGES = keys(15, "", VARIANTS);
    /**
     * For topic 16 with 3 variants, (16 + 0) % 3 + 1 = 2, so the first thumb is 2.png, the same
     * start as topic 1. Topics that differ by a multiple of 3 get identical thumb, background and
     * preview arrays, and foreground arrays repeat every 2 topics.
     */
    public static final String[] SPIRAL_THUMBS = keys(16, "", VARIANTS);
    public static final String[] SPIRAL_BACKGROUNDS = keys(16, "background_", VARIANTS);
    public static final String[] SPIRAL_FOREGROUNDS = keys(16, "foreground_", 2);
    public static final String[] SPIRAL_IMAGES = keys(16, "", VARIANTS);
    public static final String[] STEAM_THUMBS = keys(17, "", VARIANTS);
    public static final String[] STEAM_BACKGROUNDS = keys(17, "background_", VARIANTS);
    public static final String[] STEAM_FOREGROUNDS = keys(17, "foreground_", 2);
    public static final String[] STEAM_IMAGES = keys(17, "", VARIANTS);
    public static final String[] FIRE_THUMBS = keys(18, "", VARIANTS);
    public static final String[] FIRE_BACKGROUNDS = keys(18, "background_", VARIANTS);
    public static final String[] FIRE_FOREGROUNDS = keys(18, "foreground_", 2);
    public static final String[] THE_FIRE_IMAGES = keys(18, "", VARIANTS);
    public static final String[] TRUE_LOVE_THUMBS = keys(19, "", VARIANTS);
    public static final String[] TRUE_LOVE_BACKGROUNDS = keys(19, "background_", VARIANTS);
    public static final String[] TRUE_LOVE_FOREGROUNDS = keys(19, "foreground_", 2);
    public static final String[] TRUE_LOVE_IMAGES = keys(19, "", VARIANTS);
    public static final String[] UPSIDE_DOWN_THUMBS = keys(20, "", VARIANTS);
    public static final String[] UPSIDE_DOWN_BACKGROUNDS = keys(20, "background_", VARIANTS);
    public static final String[] UPSIDE_DOWN_FOREGROUNDS = keys(20, "foreground_", 2);
    /**
     * For the last topic, 20, thumbs start at (20 % 3) + 1 = 3.png and foregrounds at (20 % 2) +
     * 1, which gives foreground_1.png.
     */
    public static final String[] UPSIDE_DOWN_IMAGES = keys(20, "", VARIANTS);

    /** Entry i of topic t is variant (t + i) % variants + 1, so neighbouring templates differ. */
    private static String[] keys(int topic, String prefix, int variants) {
        // Every call returns a fresh array of ENTRIES keys, so no two fields share one.
        String[] keys = new String[ENTRIES];
        for (int i = 0; i < ENTRIES; i++) {
            // The key is prefix + number + ".png". For topic 5, entry 4 and VARIANTS 3, (5 + 4) %
            // 3 + 1 = 1, which gives background_1.png with the background prefix.
            keys[i] = prefix + ((topic + i) % variants + 1) + ".png";
        }
        return keys;
    }

    /** A template's thumb, shown in the template and topic rows. */
    public static String getThumbUrl(String key) {
        // For example, key 3.png becomes baseUrl followed by thumb/3.png.
        return baseUrl + "thumb/" + key;
    }

    /** A template's full-size background or foreground layer. */
    public static String getImageUrl(String key) {
        // Both kinds of layer share the layer/ folder. A background key carries its background_
        // prefix and a foreground key its foreground_ prefix, which keeps them apart.
        return baseUrl + "layer/" + key;
    }

    /** A template's preview in the topic browser. */
    public static String resolveUrl(String key) {
        return baseUrl + "preview/" + key;
    }

    /** The cartoon topic's previews, which are kept apart from the others. */
    public static String resolveCartoonUrl(String key) {
        // Cartoon previews sit one folder deeper, under preview/cartoon/. A CARTOON_IMAGES key
        // passed to resolveUrl would point at the general preview folder instead.
        return baseUrl + "preview/cartoon/" + key;
    }

    /** Any other content path, with or without its leading slash. */
    public static String resolve(String path) {
        // Strips one leading slash, since baseUrl already ends with one: /foo/bar.png and
        // foo/bar.png both give baseUrl + foo/bar.png, while //foo keeps one slash. A null path
        // throws NullPointerException from startsWith.
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }
}
