/*
 * Reports whether a 1x1 marker view is viewable, meaning attached to a window that has focus. The
 * state is recomputed on attach, detach and focus changes and pushed to one optional listener. No
 * previous state is kept, so the listener can receive the same value several times in a row.
 */
package com.my.target;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * Utility View to track the viewability state of a view
 */
public final class ViewabilityTrackingView extends View {

    @Nullable
    public StateChangedListener stateChangedListener;
    public boolean attachedToWindow;
    public boolean windowFocused;

    public ViewabilityTrackingView(@NonNull Context context) {
        super(context);
    }

    /**
     * Reports true when the view is attached and its window is focused, and false when the window
     * is unfocused. It does nothing when no listener is set.
     */
    public final void notifyStateChanged() {
        final StateChangedListener listener = stateChangedListener;
        if (listener == null) {
            return;
        }
        final boolean viewable;
        if (isVisible()) {
            viewable = true;
        } else {
            // Focused but not attached: no state change is reported
            if (windowFocused) {
                return;
            }
            viewable = false;
        }
        listener.onStateChanged(viewable);
    }

    public final void updateAttachment(boolean attached) {
        attachedToWindow = attached;
        // Focus is read again from the window on each attach change instead of relying on the flag
        // cached by onWindowFocusChanged.
        windowFocused = hasWindowFocus();

        notifyStateChanged();
    }

    public boolean isVisible() {
        return attachedToWindow && windowFocused;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.viewOnTouch("com.my.target", this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAttachment(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateAttachment(false);
    }

    @Override
    public void onMeasure(int width, int height) {
        // Always measures 1x1 whatever the specs, so the view takes almost no space in the layout
        // but still attaches to the window and receives focus changes.
        setMeasuredDimension(1, 1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        windowFocused = hasWindowFocus;
        notifyStateChanged();
    }

    public void setStateChangedListener(@Nullable StateChangedListener stateChangedListener) {
        this.stateChangedListener = stateChangedListener;
    }

    public interface StateChangedListener {
        void onStateChanged(boolean viewable);
    }
}
