/*
 * Builds a companion banner ad item, mainly by converting a CompanionItem through from(), and
 * holds lists of impression and click image data plus an optional video and image. The list
 * getters return copies, so callers cannot change the banner through them, while the add methods
 * and the public fields are the way to write.
 */
package ad.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import media.ImageData;

public class CompanionBanner extends BaseAdItem {

    @NonNull
    public final List<ImageData> impressions = new ArrayList<>();
    @NonNull
    public final List<ImageData> clicks = new ArrayList<>();
    @Nullable
    public ImageData video;
    @Nullable
    public ImageData image;

    /**
     * The id is always copied, but the image URL and size, stats and deeplink are copied only when
     * the item has an image URL, so a null URL yields a banner with just an id. The image goes
     * into impressions, not into the image field.
     */
    @NonNull
    public static CompanionBanner from(@NonNull CompanionItem banner) {
        CompanionBanner companionBanner = CompanionBanner.create();
        companionBanner.setId(banner.getId());
        String imageUrl = banner.getImageUrl();
        if (imageUrl != null) {
            ImageData image = ImageData.of(imageUrl, banner.getWidth(), banner.getHeight());
            companionBanner.addImpression(image);
            companionBanner.getStatHolder().addStats(banner.getStatHolder(), 0);
            companionBanner.deeplink = banner.deeplink;
        }
        return companionBanner;
    }

    @NonNull
    public static CompanionBanner create() {
        return new CompanionBanner();
    }

    @NonNull
    public List<ImageData> getClicks() {
        return new ArrayList<>(clicks);
    }

    @Nullable
    public ImageData getVideo() {
        return video;
    }

    @Nullable
    public ImageData getImage() {
        return image;
    }

    @NonNull
    public List<ImageData> getImpressions() {
        return new ArrayList<>(impressions);
    }

    public void setVideo(@Nullable ImageData video) {
        this.video = video;
    }

    public void setImage(@Nullable ImageData image) {
        this.image = image;
    }

    public void addClick(@NonNull ImageData clickUrl) {
        clicks.add(clickUrl);
    }

    public void addImpression(@NonNull ImageData impression) {
        impressions.add(impression);
    }
}
