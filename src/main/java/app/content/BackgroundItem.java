package app.content;

/**
 * One drip background: the name its icon is shown by and the path of its image.
 */
public class BackgroundItem {
    public String preview;
    public String path;

    public BackgroundItem(String preview, String path) {
        this.preview = preview;
        this.path = path;
    }
}
