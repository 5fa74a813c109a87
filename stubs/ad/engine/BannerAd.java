package ad.engine;

import java.util.ArrayList;
import java.util.List;

import media.ImageData;

/**
 * Stand-in for the ad SDK's full banner ad: media, end card, settings banner, companions, cards,
 * content and a fallback item.
 */
public class BannerAd extends BaseAdItem {
    public AdEventListener eventListener;
    public boolean fallbackEnabled;
    public ImageData endCardImage;
    public final BannerAd2 settings = new BannerAd2();
    public final List<BannerAd2> companions = new ArrayList<>();
    public final List<BannerAd2> cards = new ArrayList<>();
    public Object content;
    public BaseAdItem fallbackItem;

    public AdEventListener getEventListener() {
        return eventListener;
    }

    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public ImageData getEndCardImage() {
        return endCardImage;
    }

    public BannerAd2 getSettings() {
        return settings;
    }

    public List<BannerAd2> getCompanions() {
        return companions;
    }

    public List<BannerAd2> getCards() {
        return cards;
    }

    public Object getContent() {
        return content;
    }

    public BaseAdItem getFallbackItem() {
        return fallbackItem;
    }

    public void setFallbackItem(BaseAdItem fallbackItem) {
        this.fallbackItem = fallbackItem;
    }
}
