package cf;

import android.view.View;

/**
 * Stand-in for the ad SDK's obfuscated layout helpers. Each skips a null view; positions are in
 * the parent's pixels.
 */
public final class l2_2 {
    /** Measures the view with the same mode on both sides. */
    public static void k(View view, int width, int height, int mode) {
        if (view != null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        }
    }

    /** The largest value, 0 for none. */
    public static int g(int... values) {
        int max = 0;
        for (int value : values) {
            max = Math.max(max, value);
        }
        return max;
    }

    /** Lays the view out centred in the box. */
    public static void l(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            int x = left + (right - left - view.getMeasuredWidth()) / 2;
            int y = top + (bottom - top - view.getMeasuredHeight()) / 2;
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }

    /** Lays the views out in a row from left, spacing apart, centred in the band of height at top. */
    public static void i(int top, int left, int height, int spacing, View... views) {
        int x = left;
        for (View view : views) {
            if (view != null && view.getVisibility() != View.GONE) {
                int y = top + (height - view.getMeasuredHeight()) / 2;
                view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
                x += view.getMeasuredWidth() + spacing;
            }
        }
    }

    /** Top-left corner at (left, top). */
    public static void z(View view, int top, int left) {
        if (view != null) {
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
    }

    /** Top-right corner at (right, top). */
    public static void t(View view, int top, int right) {
        if (view != null) {
            view.layout(right - view.getMeasuredWidth(), top, right, top + view.getMeasuredHeight());
        }
    }

    /** Bottom-right corner at (right, bottom). */
    public static void C(View view, int bottom, int right) {
        if (view != null) {
            view.layout(right - view.getMeasuredWidth(), bottom - view.getMeasuredHeight(), right, bottom);
        }
    }

    /** Bottom-left corner at (left, bottom). */
    public static void F(View view, int bottom, int left) {
        if (view != null) {
            view.layout(left, bottom - view.getMeasuredHeight(), left + view.getMeasuredWidth(), bottom);
        }
    }
}
