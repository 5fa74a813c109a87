/*
 * Base for animations drawn on an OverlayView, each driven by its own ValueAnimator whose values
 * run from 0 to 100. attach binds or unbinds an overlay and, when binding, starts the animator if
 * startWhenAttached is set or an earlier start() was left pending. start() copies the timing
 * fields into the animator and runs it only once an overlay is present. Subclasses supply a name
 * and may draw before and after the overlay's own content, and the inner animatorListener relays
 * every animator event to the registered OverlayListeners.
 */
package overlay;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import java.util.List;

import drawing.PaintHolder;

public abstract class OverlayAnimation {
    @NonNull
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new LinearInterpolator();
    @NonNull
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 100.0F);
    @NonNull
    public TimeInterpolator interpolator;
    public long duration;
    public int repeatCount;
    public int repeatMode;
    public boolean pending;
    public boolean startWhenAttached;
    @Nullable
    public OverlayView overlay;
    @Nullable
    public List<OverlayListener> listeners;
    @Nullable
    public List<Object> tags;

    public OverlayAnimation() {
        this.interpolator = DEFAULT_INTERPOLATOR;
        this.duration = 300L;
        // -1 equals ValueAnimator.INFINITE and 1 equals ValueAnimator.RESTART, so by default each
        // 300 ms cycle repeats forever, restarting from 0.
        this.repeatCount = -1;
        this.repeatMode = 1;
        this.pending = false;
        this.startWhenAttached = true;
        this.listeners = null;
        this.tags = null;
        // animatorListener is set by a field initializer, which Java runs before this constructor
        // body, so it is non-null here although it is declared further down.
        this.animator.addListener(this.animatorListener);
    }

    @NonNull
    public abstract String getName();

    public void onAttach() {
    }

    public void onDetach() {
    }

    /**
     * OverlayView passes its textPaint, secondaryPaint, primaryPaint and tertiaryPaint in that
     * order as the four holders.
     */
    public void drawBelow(@NonNull Canvas canvas, @NonNull PaintHolder<TextPaint> textPaint, @NonNull PaintHolder<Paint> paint1, @NonNull PaintHolder<Paint> paint2, @NonNull PaintHolder<Paint> paint3) {
    }

    public void drawAbove(@NonNull Canvas canvas) {
    }

    public void attach(@Nullable final OverlayView overlayView) {
        // onDetach runs on every call, even the first, before any new overlay is bound; passing
        // null also cancels the animator.
        this.overlay = null;
        this.onDetach();
        if (overlayView == null) {
            this.animator.cancel();
        } else {
            this.overlay = overlayView;
            this.onAttach();
            if (this.startWhenAttached || this.pending) {
                this.start();
            }
        }
    }

    @NonNull
    public OverlayAnimation start() {
        this.animator.setInterpolator(this.interpolator);
        this.animator.setDuration(this.duration);
        this.animator.setRepeatCount(this.repeatCount);
        this.animator.setRepeatMode(this.repeatMode);
        if (this.overlay != null) {
            this.pending = false;
            this.animator.start();
        } else {
            // Deferred: the next attach with a non-null overlay starts the animator because
            // pending is set.
            this.pending = true;
        }
        return this;
    }

    public final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            this.forEachListener(s -> this.notifyStart(s));
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            this.forEachListener(s -> this.notifyFinish(s));
        }

        @Override
        public void onAnimationEnd(Animator animation, boolean isReverse) {
            this.forEachListener(s -> this.notifyEnd(isReverse, s));
        }

        @Override
        public void onAnimationStart(Animator animation, boolean isReverse) {
            this.forEachListener(s -> this.notifyBegin(isReverse, s));
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            this.forEachListener(s -> this.notifyRepeat(s));
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            this.forEachListener(s -> this.notifyCancel(s));
        }

        private void forEachListener(Consumer<OverlayListener> consumer) {
            // With no listener list, events are dropped without any notification.
            if (listeners == null) {
                return;
            }

            final List<OverlayListener> listenerList = listeners;
            for (OverlayListener listener : listenerList) {
                consumer.accept(listener);
            }
        }

        private void notifyCancel(OverlayListener s) {
            s.onCancel(OverlayAnimation.this);
        }

        private void notifyEnd(boolean isReverse, OverlayListener listener) {
            listener.onEnd(OverlayAnimation.this, isReverse);
        }

        private void notifyFinish(OverlayListener listener) {
            listener.onFinish(OverlayAnimation.this);
        }

        private void notifyRepeat(OverlayListener listener) {
            listener.onRepeat(OverlayAnimation.this);
        }

        private void notifyBegin(boolean isReverse, OverlayListener listener) {
            listener.onBegin(OverlayAnimation.this, isReverse);
        }

        private void notifyStart(OverlayListener listener) {
            listener.onStart(OverlayAnimation.this);
        }
    };
}
