package listener;

/**
 * A tap on a template in a template row.
 */
public interface PicLayerItemListener {
    void onItemSelected(int position);
}
