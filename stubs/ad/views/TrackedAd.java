package ad.views;

/**
 * Stand-in for the ad SDK's ad bound to a view (ViewTracker keeps one per view).
 */
public interface TrackedAd {
    void unregisterView();
}
