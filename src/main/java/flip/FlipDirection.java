/*
 * The two mirror axes that ImageFlipper.flip chooses between.
 */
package flip;

public enum FlipDirection {
    HORIZONTAL, VERTICAL
}
