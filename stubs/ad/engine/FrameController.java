package ad.engine;

/**
 * Stand-in for the ad SDK's FrameController type; the first commit only passes it around.
 */
public interface FrameController {
}
