/*
 * A drawable that layers a list of OverlayAnimations around its base drawing and keeps itself
 * redrawn on a host View. addAnimation attaches each animation to this overlay, which by default
 * starts it, and draw calls their below-hooks, then the inherited draw, then their above-hooks.
 * attachTo returns an AttachHelper that, while the host view is in a window, invalidates this
 * drawable on every animation frame so running animations appear on screen.
 */
package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

import drawing.BaseDrawable;

public class OverlayView extends BaseDrawable {

    @NonNull
    public List<OverlayAnimation> animations = new ArrayList<>();

    public OverlayView(Context context) {
        super(context);
    }

    @NonNull
    public OverlayView.AttachHelper attachTo(@Nullable View view) {
        OverlayView.AttachHelper helper = new OverlayView.AttachHelper();
        helper.attach(view, this);
        return helper;
    }

    @NonNull
    public OverlayView addAnimation(@NonNull OverlayAnimation animation) {
        // Guards against a null passed despite the annotation; attach runs before the add, so the
        // animation may already be running when it joins the list.
        if (animation == null) {
            return this;
        }
        animation.attach(this);
        this.animations.add(animation);
        return this;
    }

    @NonNull
    public OverlayView addAnimations(@NonNull OverlayAnimation... animation) {
        if (animation == null || animation.length == 0) {
            return this;
        }
        for (OverlayAnimation animation1 : animation) {
            addAnimation(animation1);
        }
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Below-hooks run in insertion order and above-hooks in reverse, so the first animation
        // added wraps all others on both sides.
        for (int i = 0; i < this.animations.size(); i++) {
            final OverlayAnimation animation = this.animations.get(i);
            animation.drawBelow(canvas, textPaint, secondaryPaint, primaryPaint, tertiaryPaint);
        }
        super.draw(canvas);
        for (int i = this.animations.size() - 1; i >= 0; i--) {
            final OverlayAnimation animation = this.animations.get(i);
            animation.drawAbove(canvas);
        }
    }

    @Override
    public int getAlpha() {
        // Reports textPaint's alpha as the alpha of the whole drawable.
        return this.textPaint.getAlpha();
    }

    public static class AttachHelper {
        @Nullable
        public View attachedView = null;

        @Nullable
        public OverlayView owner = null;

        public boolean attached = false;

        @Nullable
        private Runnable frameRunnable = null;

        /**
         * While the view is attached, a runnable reposts itself each frame and invalidates the
         * overlay. The loop stops at the next frame once attached is false, owner is null, or a
         * newer loop has replaced it.
         */
        public View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull final View v) {
                attached = true;
                // Redraw the overlay on every animation frame while the view stays attached
                final Runnable frame = new Runnable() {
                    @Override
                    public void run() {
                        // View.invalidateDrawable redraws only when the view's verifyDrawable
                        // accepts the overlay, so the host view has to recognize it as one of its
                        // drawables.
                        if (frameRunnable == this && attached && owner != null) {
                            v.invalidateDrawable(owner);
                            ViewCompat.postOnAnimation(v, this);
                        }
                    }
                };
                frameRunnable = frame;
                ViewCompat.postOnAnimation(v, frame);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                attached = false;
            }
        };

        public void attach(@NonNull View view, @NonNull OverlayView overlayView) {
            detach();
            if (view == null || overlayView == null) {
                return;
            }
            this.attachedView = view;
            this.owner = overlayView;
            final boolean attached = ViewCompat.isAttachedToWindow(view);
            // The listener fires only on later state changes, so an already attached view needs
            // the frame loop started directly here.
            if (attached) {
                this.attachListener.onViewAttachedToWindow(view);
            }
            view.addOnAttachStateChangeListener(this.attachListener);
        }

        /**
         * Also called at the start of attach, so switching views removes the listener from the old
         * view before it is added to the new one.
         */
        public void detach() {
            this.owner = null;
            if (this.attachedView != null) {
                this.attachedView.removeOnAttachStateChangeListener(this.attachListener);
                this.attachedView = null;
            }
            this.attached = false;
        }
    }
}
