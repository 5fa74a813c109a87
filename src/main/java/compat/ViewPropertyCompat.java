/*
 * Sets animatable View properties (alpha, pivot, rotation, translation X) by one of two paths.
 * Each public setter reads the static flag ViewAnimatorSupport.useWrapper on every call. When it
 * is true, the value goes to the object returned by ViewAnimatorSupport.wrap(target); otherwise it
 * goes to the View's own setter through LegacyViewProperties. Changing the flag therefore switches
 * only later calls, and a value already applied through one path is not copied to the other.
 */
package compat;

import android.view.View;

import viewanimator.ViewAnimatorSupport;

public final class ViewPropertyCompat {

    /**
     * Callers use this one entry point per property, so the choice of path stays in one place; the
     * same test is repeated in each setter below.
     */
    public static void setAlpha(View target, float value) {
        if (ViewAnimatorSupport.useWrapper) {
            ViewAnimatorSupport.wrap(target).setAlpha(value);
        } else {
            LegacyViewProperties.setAlpha(target, value);
        }
    }

    /**
     * Pivot values are the point that rotation and scaling turn around, so set them before
     * rotating if the turn should not use the View's default pivot.
     */
    public static void setPivotX(View target, float value) {
        if (ViewAnimatorSupport.useWrapper) {
            ViewAnimatorSupport.wrap(target).setPivotX(value);
        } else {
            LegacyViewProperties.setPivotX(target, value);
        }
    }

    public static void setPivotY(View target, float value) {
        if (ViewAnimatorSupport.useWrapper) {
            ViewAnimatorSupport.wrap(target).setPivotY(value);
        } else {
            LegacyViewProperties.setPivotY(target, value);
        }
    }

    public static void setRotation(View target, float value) {
        if (ViewAnimatorSupport.useWrapper) {
            ViewAnimatorSupport.wrap(target).setRotation(value);
        } else {
            LegacyViewProperties.setRotation(target, value);
        }
    }

    /**
     * Rotation around the horizontal axis; setRotationY below turns around the vertical axis, and
     * setRotation turns in the screen plane.
     */
    public static void setRotationX(View target, float value) {
        if (ViewAnimatorSupport.useWrapper) {
            ViewAnimatorSupport.wrap(target).setRotationX(value);
        } else {
            LegacyViewProperties.setRotationX(target, value);
        }
    }

    public static void setRotationY(View target, float value) {
        if (ViewAnimatorSupport.useWrapper) {
            ViewAnimatorSupport.wrap(target).setRotationY(value);
        } else {
            LegacyViewProperties.setRotationY(target, value);
        }
    }

    public static void setTranslationX(View target, float value) {
        if (ViewAnimatorSupport.useWrapper) {
            ViewAnimatorSupport.wrap(target).setTranslationX(value);
        } else {
            LegacyViewProperties.setTranslationX(target, value);
        }
    }

    /**
     * The direct path: each method hands the value unchanged to the same-named View setter, with
     * no range checks and no wrapper lookup.
     */
    public static final class LegacyViewProperties {

        public static void setRotation(View target, float value) {
            target.setRotation(value);
        }

        public static void setRotationX(View target, float value) {
            target.setRotationX(value);
        }

        public static void setRotationY(View target, float value) {
            target.setRotationY(value);
        }

        public static void setPivotX(View target, float value) {
            target.setPivotX(value);
        }

        public static void setPivotY(View target, float value) {
            target.setPivotY(value);
        }

        public static void setAlpha(View target, float value) {
            target.setAlpha(value);
        }

        public static void setTranslationX(View target, float value) {
            target.setTranslationX(value);
        }
    }
}
