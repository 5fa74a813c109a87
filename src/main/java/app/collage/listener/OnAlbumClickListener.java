/*
 * Reports a tap on an album by its position in the list.
 */
package app.collage.listener;

public interface OnAlbumClickListener {
    void onAlbumClick(int position);
}
