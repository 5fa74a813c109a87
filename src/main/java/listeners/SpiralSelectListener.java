/*
 * Tells a listener which spiral was picked, by its list position.
 */
package listeners;

public interface SpiralSelectListener {
    void onSpiralSelected(int position);
}
