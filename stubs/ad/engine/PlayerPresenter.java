package ad.engine;

/**
 * Stand-in for the ad SDK's PlayerPresenter type; the first commit only passes it around.
 */
public interface PlayerPresenter {
}
