package builder;

import android.content.Context;

import java.util.ArrayList;

import models.SpiralItem;

/**
 * Fills the list, emptied first, with the portrait frames of the content catalogue (12 entries
 * over the placeholder images; frames after the tenth are premium).
 */
public class SpiralItemBuilder {
    public static final int FRAMES = 12;

    public SpiralItemBuilder(ArrayList<SpiralItem> items, Context context) {
        items.clear();
        for (int i = 0; i < FRAMES; i++) {
            items.add(new SpiralItem("/ContentPortrait/frame_" + (i % 3 + 1) + ".png"));
        }
    }
}
