/*
 * Reports a tap on an image, passing its GalleryItem with name and paths.
 */
package app.collage.listener;

import app.collage.gallery.GalleryItem;

public interface OnImageClickListener {
    void onImageClick(GalleryItem item);
}
