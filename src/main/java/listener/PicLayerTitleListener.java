package listener;

/**
 * A tap on a topic in the topic row.
 */
public interface PicLayerTitleListener {
    void onTitleSelected(int position);
}
