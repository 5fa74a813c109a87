package model;

import java.io.Serializable;

/**
 * One template entry: the thumb or preview (a catalogue key or an already resolved URL) and the
 * keys of its background and foreground layers. The topic tag strip uses the same class for a
 * topic name and its selection flag.
 */
public class PicLayerItem implements Serializable {
    private String image;
    private String background;
    private String foreground;
    private String name;
    private boolean selected;

    public PicLayerItem(String image, String background, String foreground) {
        this.image = image;
        this.background = background;
        this.foreground = foreground;
    }

    public PicLayerItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public PicLayerItem(String image, String name, boolean selected) {
        this.image = image;
        this.name = name;
        this.selected = selected;
    }

    public String getImage() {
        return image;
    }

    public String getBackground() {
        return background;
    }

    public String getForeground() {
        return foreground;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
