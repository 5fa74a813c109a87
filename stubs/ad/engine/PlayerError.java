package ad.engine;

/**
 * Stand-in for the ad SDK's video player error; the first commit only passes it around.
 */
public class PlayerError {
}
