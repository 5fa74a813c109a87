package app.animation;

/** Stand-in for the page-indicator library's animation types (not served): the one LayoutMath tests, and none. */
public enum IndicatorAnimation {
    NONE, DROP
}
