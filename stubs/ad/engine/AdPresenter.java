package ad.engine;

/**
 * Stand-in for the ad SDK's AdPresenter type; the first commit only passes it around.
 */
public interface AdPresenter {
}
