package ad.engine;

/**
 * Stand-in for the ad SDK's section type (not in the first commit): the two kinds its banners use.
 */
public enum SectionType {
    DEFAULT, BANNER
}
