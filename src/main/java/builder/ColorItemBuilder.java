/*
 * Clears the given list and adds one ColorItem per row of THEMES, in row order, with every item
 * sharing the same portrait title and subtitle strings. All the work runs in the constructor, and
 * the builder object keeps nothing.
 */
package builder;

import android.content.Context;

import com.obravia.photoeditor.collage.R;

import java.util.ArrayList;

import models.ColorItem;

/**
 * Fills the list, emptied first, with the portrait colour themes.
 */
public class ColorItemBuilder {
    /**
     * Each row has six colours: columns 0 to 3 fill the first four ColorItem arguments, and
     * columns 4 and 5 follow the title and subtitle.
     */
    private static final String[][] THEMES = {
            {"#FF5252", "#FF8A80", "#B71C1C", "#FF5252", "#FFFFFF", "#FFCDD2"},
            {"#448AFF", "#82B1FF", "#0D47A1", "#448AFF", "#FFFFFF", "#BBDEFB"},
            {"#69F0AE", "#B9F6CA", "#1B5E20", "#69F0AE", "#1B5E20", "#FFFFFF"},
            {"#FFD740", "#FFE57F", "#FF6F00", "#FFD740", "#3E2723", "#FFF8E1"},
            {"#E040FB", "#EA80FC", "#4A148C", "#E040FB", "#FFFFFF", "#F3E5F5"},
            {"#212121", "#757575", "#000000", "#616161", "#FFFFFF", "#BDBDBD"},
    };

    public ColorItemBuilder(ArrayList<ColorItem> items, Context context) {
        items.clear();
        String title = context.getString(R.string.portrait_title);
        String subtitle = context.getString(R.string.portrait_subtitle);
        for (String[] t : THEMES) {
            items.add(new ColorItem(t[0], t[1], t[2], t[3], title, subtitle, t[4], t[5]));
        }
    }
}
