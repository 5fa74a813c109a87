package viewanimator;

import android.os.Build;
import android.view.View;

/**
 * Stand-in for the view-animation compatibility library that compat.ViewPropertyCompat calls (not
 * served): the wrapper is needed only before Android 3.0, where View had no property setters.
 */
public final class ViewAnimatorSupport {

    public static boolean useWrapper = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    public static Wrapper wrap(View view) {
        return new Wrapper(view);
    }

    /** Applies each property to the wrapped view. */
    public static final class Wrapper {
        private final View view;

        Wrapper(View view) {
            this.view = view;
        }

        public void setAlpha(float value) { view.setAlpha(value); }
        public void setPivotX(float value) { view.setPivotX(value); }
        public void setPivotY(float value) { view.setPivotY(value); }
        public void setRotation(float value) { view.setRotation(value); }
        public void setRotationX(float value) { view.setRotationX(value); }
        public void setRotationY(float value) { view.setRotationY(value); }
        public void setTranslationX(float value) { view.setTranslationX(value); }
    }
}
