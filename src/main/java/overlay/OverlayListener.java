/*
 * Optional callbacks for OverlayAnimation events; the direction-aware onEnd and onBegin default to
 * onFinish and onStart, so implementers override only the events they need.
 */
package overlay;

public interface OverlayListener {
    default void onFinish(OverlayAnimation animation) {
    }

    default void onStart(OverlayAnimation animation) {
    }

    default void onCancel(OverlayAnimation animation) {
    }

    default void onRepeat(OverlayAnimation animation) {
    }

    default void onEnd(OverlayAnimation animation, boolean inReverse) {
        this.onFinish(animation);
    }

    default void onBegin(OverlayAnimation animation, boolean inReverse) {
        this.onStart(animation);
    }
}
