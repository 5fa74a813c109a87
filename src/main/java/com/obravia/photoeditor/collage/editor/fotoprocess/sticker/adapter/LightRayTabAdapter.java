package com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * The tabs of the light-ray pager; the editor reads the selected tab to size a picked light ray.
 */
public class LightRayTabAdapter extends StickerTabAdapter {
    public LightRayTabAdapter(ViewPager viewPager, Context context) {
        super(viewPager, context);
    }
}
