/*
 * Drags a view with one finger and pinch-scales it with two, and also rotates it when built with
 * rotate on. A second finger records the starting span, scale, angle and rotation, and later moves
 * scale by the ratio of the current span to that start. One-finger moves add raw screen deltas to
 * the translation. Lifting a finger ends the pinch and marks the last position unknown, so the
 * next one-finger move only records a new start and the view does not jump.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two (and turns it too when rotation
 * is on).
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final boolean rotate;
    private float lastX, lastY, startSpan, startScale, startAngle, startRotation;

    /**
     * The Boolean is unboxed here, so a null argument throws.
     */
    public ImageTouchListener(Boolean rotate) {
        this.rotate = rotate;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event);
                startScale = view.getScaleX();
                startAngle = angle(event);
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                // startSpan > 0 guards the division. It is 0 after a finger lifts, or when both
                // fingers start at the same point.
                if (event.getPointerCount() > 1 && startSpan > 0) {
                    // The scale is relative to the pinch start. Starting at scale 1 with fingers
                    // 200 px apart, spreading them to 300 px gives 1.5.
                    float scale = startScale * span(event) / startSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // Rotation adds the change in the angle between the fingers since the pinch
                    // began.
                    if (rotate) view.setRotation(startRotation + angle(event) - startAngle);
                } else if (event.getPointerCount() == 1) {
                    // Raw screen coordinates are used because the view itself moves, and
                    // coordinates relative to the view would shift under the finger.
                    if (!Float.isNaN(lastX)) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                startSpan = 0;
                lastX = Float.NaN;
                break;
            default:
                break;
        }
        // Every event is consumed, so this view keeps receiving the rest of the gesture.
        return true;
    }

    private static float span(MotionEvent e) {
        // Distance between the first two pointers, in the view's own coordinates.
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        // Angle in degrees of the line from pointer 0 to pointer 1.
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
