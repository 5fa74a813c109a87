package com.obravia.photoeditor.collage.view;

/**
 * A magic brush: strokes are painted with a gradient through these colours.
 */
public class MagicItem {
    public final String name;
    public final int[] colors;

    public MagicItem(String name, int[] colors) {
        this.name = name;
        this.colors = colors;
    }
}
