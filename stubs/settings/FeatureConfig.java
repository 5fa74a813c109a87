package settings;

/**
 * Stand-in for the ad SDK's feature switches: full data collection is off unless set.
 */
public class FeatureConfig {
    public boolean fullCollectionEnabled;

    public boolean isFullCollectionEnabled() {
        return fullCollectionEnabled;
    }
}
