package model;

/**
 * One topic cover in the topic row: an already resolved thumb URL and the topic's title.
 */
public class PicLayerTitle {
    private final String icon;
    private final String name;

    public PicLayerTitle(String icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
