package ad.engine;

/**
 * Stand-in for the ad SDK's banner load result: the banner, or queued additional requests.
 */
public class BannerSection extends ListenerHolder {
    public AdBanner banner;
    public boolean hasAdditionalAds;

    @Override
    public int getType() {
        return banner == null ? 0 : 1;
    }

    public AdBanner getBanner() {
        return banner;
    }

    public SortedRequestQueue getAdditionalRequests() {
        return getListener();
    }

    public void setHasAdditionalAds(boolean hasAdditionalAds) {
        this.hasAdditionalAds = hasAdditionalAds;
    }

    public boolean hasAdditionalAds() {
        return hasAdditionalAds;
    }
}
