package ad.engine;

/**
 * Stand-in for the ad SDK's plain ad item: an image ad with no video or cards.
 */
public class SimpleAdItem extends BaseAdItem {
}
