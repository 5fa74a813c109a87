package ad.engine;

/**
 * Stand-in for the ad SDK's URL builder that each banner holds; the first commit only creates it.
 */
public final class UrlBuilder {
    public static UrlBuilder create() {
        return new UrlBuilder();
    }
}
