/*
 * Tells a listener which colour was picked, by its list position.
 */
package listeners;

public interface ColorSelectListener {
    void onColorSelected(int position);
}
