package ad.engine;

/**
 * Stand-in for the ad SDK's card of a card carousel.
 */
public class CardBanner extends AdBanner {
}
