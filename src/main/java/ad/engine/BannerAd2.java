/*
 * A banner-type ad item with an enabled flag. New instances are marked as BANNER sections, and
 * copyOf builds one from any BaseAdItem by copying a fixed set of its fields.
 */
package ad.engine;

import androidx.annotation.NonNull;

import media.ImageData;

public class BannerAd2 extends AdBanner {

    public boolean enabled;

    public BannerAd2() {
        super();
        this.sectionType = SectionType.BANNER;
    }

    @NonNull
    public static BannerAd2 copyOf(@NonNull BaseAdItem baseAdItem) {
        final BannerAd2 item = new BannerAd2();
        item.endCardText = baseAdItem.endCardText;
        item.ctaText = baseAdItem.ctaText;
        item.navigationType = baseAdItem.navigationType;
        item.domain = baseAdItem.domain;
        item.disclaimer = baseAdItem.disclaimer;
        item.autoplay = baseAdItem.autoplay;
        item.interactive = baseAdItem.interactive;
        item.brandName = baseAdItem.brandName;
        // The source's sectionType is copied, so it replaces the BANNER value set by the
        // constructor.
        item.sectionType = baseAdItem.sectionType;
        item.rating = baseAdItem.rating;
        item.duration = baseAdItem.duration;
        item.landingUrl = baseAdItem.landingUrl;
        item.packageName = baseAdItem.packageName;
        item.impressionUrl = baseAdItem.impressionUrl;
        // enabled stays false, and fields not listed above, such as mainImage, are not carried
        // over.
        return item;
    }
    public boolean isEnabled() {
        return this.enabled;
    }
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public ImageData getImage() {
        return mainImage;
    }
}
