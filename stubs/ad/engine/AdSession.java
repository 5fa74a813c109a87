package ad.engine;

/**
 * Stand-in for the ad SDK's AdSession type; the first commit only passes it around.
 */
public interface AdSession {
}
