package ad.engine;

/**
 * Stand-in for the ad SDK's queued request: SortedRequestQueue orders them by priority.
 */
public interface PrioritizedTask {
    int getPriority();
}
