package models;

/**
 * One colour theme of the portrait: the swatch gradient, the row's frame gradient, and the title,
 * subtitle and their two colours drawn on the portrait. Colours are "#RRGGBB".
 */
public class ColorItem {
    private final String iconStartColor, iconEndColor, boundStartColor, boundEndColor;
    private final String title, subtitle, firstColor, secondColor;

    public ColorItem(String iconStartColor, String iconEndColor, String boundStartColor, String boundEndColor,
                     String title, String subtitle, String firstColor, String secondColor) {
        this.iconStartColor = iconStartColor;
        this.iconEndColor = iconEndColor;
        this.boundStartColor = boundStartColor;
        this.boundEndColor = boundEndColor;
        this.title = title;
        this.subtitle = subtitle;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
    }

    public String getIconStartColor() {
        return iconStartColor;
    }

    public String getIconEndColor() {
        return iconEndColor;
    }

    public String getBoundStartColor() {
        return boundStartColor;
    }

    public String getBoundEndColor() {
        return boundEndColor;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFirstColor() {
        return firstColor;
    }

    public String getSecondColor() {
        return secondColor;
    }
}
