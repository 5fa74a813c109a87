/*
 * A single callback that passes the position of the selected effect.
 */
package effect;

public interface OnEffectSelectedListener {
    void onEffectSelected(int position);
}
