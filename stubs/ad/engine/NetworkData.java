package ad.engine;

/**
 * Stand-in for the ad SDK's network data: the type of the active network when it was collected.
 */
public final class NetworkData {
    public final String type;

    public NetworkData(String type) {
        this.type = type;
    }
}
