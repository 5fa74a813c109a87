package ad.models;

/**
 * Stand-in for the ad SDK's video: whether it is ready and its fallback, if any.
 */
public class VideoData {
    public boolean ready;
    public Object fallback;

    public boolean isReady() {
        return ready;
    }

    public Object getFallback() {
        return fallback;
    }
}
