package adjustment;

/**
 * An item of the adjust list was tapped.
 */
public interface OnAdjustItemListener {
    void onAdjustItemSelected(AdjustAdapter.AdjustItem item);
}
