/*
 * Computes pixel positions for indicator items from an IndicatorModel and turns a scroll position
 * and fraction into a target item and a progress value. getItemOffset dispatches on orientation to
 * the horizontal or vertical offset. Each of those uses getItemPosition along the main axis and
 * getItemSize across it, then adds the model's offset. computeSelection also writes the selected
 * position back into the model.
 */
package app.layout;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.animation.IndicatorAnimation;
import app.indicator.IndicatorModel;
import app.indicator.IndicatorOrientation;

/**
 * Pixel position calculations for indicator items.
 */
public class LayoutMath {

    public static int getItemOffset(final @Nullable IndicatorModel layout, final int position) {
        if (layout == null) {
            return 0;
        }

        if (layout.getOrientation() == IndicatorOrientation.HORIZONTAL) {
            return getHorizontalOffset(layout, position);

        } else {
            return getVerticalOffset(layout, position);
        }
    }

    /**
     * Walks the items, adding a step of itemSize + padding/2 + spacing + itemSize + padding/2 with
     * integer halves. For example, itemSize 10, padding 4 and spacing 6 give 12 for item 0 and 42
     * for item 1. A position outside 0..count-1 returns the full accumulated width, widened by two
     * item sizes for DROP.
     */
    public static int getItemPosition(final @NonNull IndicatorModel layout, final int position) {
        int count = layout.getCount();
        int itemSize = layout.getItemSize();
        int padding = layout.getPadding();
        int spacing = layout.getSpacing();

        int width = 0;

        for (int i = 0; i < count; i++) {
            int nextSize = width + itemSize + padding / 2;

            if (position == i) {
                return nextSize;

            } else {
                width = nextSize + spacing + itemSize + padding / 2;
            }
        }

        if (layout.getAnimationType() == IndicatorAnimation.DROP) {
            width += itemSize * 2;
        }

        return width;
    }

    public static Pair<Integer, Float> computeSelection(final @NonNull IndicatorModel layout, int position, float fraction, final boolean rtlLayout) {
        // item count
        int count = layout.getCount();
        // currently selected position
        int selected = layout.getSelectedPosition();

        // In RTL the index is mirrored first, then clamped into 0..count-1.
        if (rtlLayout) {
            position = count - 1 - position;
        }

        if (position < 0) {
            position = 0;
        } else if (position > (count - 1)) {
            position = count - 1;
        }

        boolean forward = position > selected;
        // Selection moves on any forward step, or on a backward jump of more than one item
        // (mirrored in RTL).
        boolean skip = rtlLayout ? position - 1 < selected : position + 1 < selected;

        if (forward || skip) {
            layout.setSelectedPosition(position);
            selected = position;
        }

        // Example with count 5, selected 2 and LTR: position 2 with fraction 0.3 gives (3, 0.3),
        // and position 1 with fraction 0.7 leaves the selection alone and gives (1, 0.3).
        boolean settled = selected == position && fraction != 0;

        if (settled) {
            position = rtlLayout ? position - 1 : position + 1;

        } else {
            // invert the fraction
            fraction = 1 - fraction;
        }

        if (fraction > 1) {
            fraction = 1;

        } else if (fraction < 0) {
            fraction = 0;
        }

        return new Pair<>(position, fraction);
    }

    public static int getItemSize(final @NonNull IndicatorModel layout) {
        int itemSize = layout.getItemSize();

        // the drop animation takes three item sizes
        if (layout.getAnimationType() == IndicatorAnimation.DROP) {
            // For example, itemSize 10 becomes 30.
            itemSize *= 3;
        }

        return itemSize;
    }

    public static int getHorizontalOffset(final @Nullable IndicatorModel layout, final int position) {
        if (layout == null) {
            return 0;
        }

        int offset = layout.getOrientation() == IndicatorOrientation.HORIZONTAL ? getItemPosition(layout, position) : getItemSize(layout);

        return offset + layout.getOffsetX();
    }

    public static int getVerticalOffset(final @Nullable IndicatorModel layout, final int position) {
        if (layout == null) {
            return 0;
        }

        int offset = layout.getOrientation() == IndicatorOrientation.HORIZONTAL ? getItemSize(layout) : getItemPosition(layout, position);

        return offset + layout.getOffsetY();
    }
}
