package ad.engine;

/**
 * Stand-in for the ad SDK's VideoViewListener type; the first commit only passes it around.
 */
public interface VideoViewListener {
}
