package ad.engine;

/**
 * Stand-in for the ad SDK's fullscreen load result: the ad item, or queued requests.
 */
public class InterstitialAdSlot extends ListenerHolder {
    public BaseAdItem adItem;

    @Override
    public int getType() {
        return adItem == null ? 0 : 1;
    }

    public BaseAdItem getAdItem() {
        return adItem;
    }

    public SortedRequestQueue getQueue() {
        return getListener();
    }
}
