/*
 * Holds the values the indicator layout reads. Only selectedPosition has a setter, so every other
 * value stays 0, HORIZONTAL or NONE.
 */
package app.indicator;

import app.animation.IndicatorAnimation;

/**
 * Stand-in for the page-indicator library's indicator state (not served): the values that
 * app.layout.LayoutMath reads to place the indicator items.
 */
public class IndicatorModel {
    private int count;
    private int itemSize;
    private int padding;
    private int spacing;
    private int selectedPosition;
    private int offsetX;
    private int offsetY;
    private IndicatorOrientation orientation = IndicatorOrientation.HORIZONTAL;
    private IndicatorAnimation animationType = IndicatorAnimation.NONE;

    public int getCount() { return count; }
    public int getItemSize() { return itemSize; }
    public int getPadding() { return padding; }
    public int getSpacing() { return spacing; }
    public int getSelectedPosition() { return selectedPosition; }
    public void setSelectedPosition(int selectedPosition) { this.selectedPosition = selectedPosition; }
    public int getOffsetX() { return offsetX; }
    public int getOffsetY() { return offsetY; }
    public IndicatorOrientation getOrientation() { return orientation; }
    public IndicatorAnimation getAnimationType() { return animationType; }
}
