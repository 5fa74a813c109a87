/*
 * Mutable holder for banner text, visibility, width, height and padding. Getters and setters read
 * and write these values without any checks.
 */
package app.model;

/**
 * Mutable banner settings: title, label, visibility and three sizes.
 */
public class BannerConfig {
    /**
     * title has no getter or setter, so only the constructor or the public field can reach it.
     */
    public String title;
    public String label;
    public boolean visible;
    public int width;
    public int height;
    public int padding;

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getPadding() { return padding; }
    public String getLabel() { return label; }
    public boolean isVisible() { return visible; }

    public BannerConfig(String title, String label, boolean visible, int width, int height, int padding) {
        this.title = title;
        this.label = label;
        this.visible = visible;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
