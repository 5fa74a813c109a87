/*
 * Reports the keyboard height by listening for global layouts on the activity's decor view between
 * resume and pause. The two calls must come in pairs, or the listener stays registered. On each
 * layout it compares the decor view's height with the bottom of the visible frame, and it calls
 * onItemSelected only when that value has changed.
 */
package toolbar;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the keyboard while resumed: each layout change reports how many pixels the keyboard
 * covers (0 when it is closed).
 */
public class ToolbarController implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public OnItemSelected onItemSelected;
    /**
     * -1 is never a measured height, so the first layout with a listener set always reports, even
     * a height of 0.
     */
    public int lastHeight = -1;

    public ToolbarController(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public void resume() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void pause() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Counts the pixels below the visible frame, clamped at 0. For example, a 2400 px decor
        // view whose visible frame ends at 1500 reports 900.
        int height = Math.max(0, root.getHeight() - visible.bottom);
        // lastHeight is only updated while a listener is set, so a listener attached later still
        // receives the current height on the next layout.
        if (height != lastHeight && onItemSelected != null) {
            lastHeight = height;
            onItemSelected.onItemSelected(height);
        }
    }

    public interface OnItemSelected {
        void onItemSelected(int keyboardHeight);
    }
}
