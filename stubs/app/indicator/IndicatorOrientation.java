package app.indicator;

/** Stand-in for the page-indicator library's orientation (not served). */
public enum IndicatorOrientation {
    HORIZONTAL, VERTICAL
}
