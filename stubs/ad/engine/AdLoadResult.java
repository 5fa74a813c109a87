package ad.engine;

/**
 * Stand-in for the ad SDK's load result handed to a fullscreen ad: the processed InterstitialAdSlot.
 */
public class AdLoadResult extends InterstitialAdSlot {
    public SortedRequestQueue getRequestQueue() {
        return getQueue();
    }
}
