package ad.engine;

/**
 * Stand-in for the ad SDK's load outcome (also named AdResult there): why a load gave no ad.
 */
public enum LoadResult {
    NO_AD, NO_ITEMS, NOT_DISPLAYABLE
}
