package com.obravia.photoeditor.collage.view;

/**
 * Kinds of things the editor adds on top of the photo.
 */
public enum ViewType {
    BRUSH_DRAWING, TEXT, IMAGE
}
