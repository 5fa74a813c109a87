/*
 * Holds display properties shared by ad items: whether the item is tracked, whether it can be
 * closed, an aspect ratio and an optional icon image, each with a getter and setter. New items
 * start trackable and closeable, with the section type set to the default.
 */
package ad.engine;

import androidx.annotation.Nullable;

import media.ImageData;

public abstract class BaseAdItem extends AdBanner {

    public boolean trackable = true;
    public boolean closeable = true;

    /**
     * Stays 0 until setRatio is called, and no range is enforced on it.
     */
    public float ratio;

    @Nullable
    public ImageData icon;

    public BaseAdItem() {
        sectionType = SectionType.DEFAULT;
    }

    public float getRatio() {
        return ratio;
    }

    @Nullable
    public ImageData getIcon() {
        return icon;
    }

    public boolean isTrackable() {
        return trackable;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setTrackable(final boolean trackable) {
        this.trackable = trackable;
    }

    public void setCloseable(final boolean closeable) {
        this.closeable = closeable;
    }

    public void setRatio(final float ratio) {
        this.ratio = ratio;
    }

    public void setIcon(@Nullable final ImageData icon) {
        this.icon = icon;
    }
}
