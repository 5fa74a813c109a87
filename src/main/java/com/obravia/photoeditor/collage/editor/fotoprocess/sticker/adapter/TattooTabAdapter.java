package com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * The tabs of the tattoo pager.
 */
public class TattooTabAdapter extends StickerTabAdapter {
    public TattooTabAdapter(ViewPager viewPager, Context context) {
        super(viewPager, context);
    }
}
