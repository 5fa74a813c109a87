package ad.engine;

/**
 * Stand-in for the ad SDK's companion creative: a banner with one image URL.
 */
public class CompanionItem extends AdBanner {
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
