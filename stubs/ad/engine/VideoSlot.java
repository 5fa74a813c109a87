package ad.engine;

/**
 * Stand-in for the ad SDK's VideoSlot type; the first commit only passes it around.
 */
public interface VideoSlot {
}
