package com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import gallery.ImageFolder;
import stickers.StickerPanel;

/**
 * Pages of one sticker panel: one grid page per pack; a tapped sticker reaches the listener with
 * the panel it belongs to and whether its pack is premium.
 */
public class StickerAdapter extends PagerAdapter {
    public final List<ImageFolder> packs;
    public final Context context;
    public final StickerPanel.StickerCallback type;
    public OnStickerClickListener listener;

    public StickerAdapter(List<ImageFolder> packs, Context context, OnStickerClickListener listener,
                          StickerPanel.StickerCallback type) {
        this.packs = packs;
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return packs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return packs.get(position).getName();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = new RecyclerView(context);
        page.setLayoutManager(new GridLayoutManager(context, 4));
        ImageFolder pack = packs.get(position);
        page.setAdapter(new app.sticker.StickerAdapter(context, pack.getImagePaths(), 0,
                (sticker, callback) -> listener.onStickerAdded(sticker, callback, pack.isPremium()), true, type));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public interface OnStickerClickListener {
        void onStickerAdded(Bitmap bitmap, StickerPanel.StickerCallback type);

        /** A sticker picked from a pack: premium when the pack is. */
        default void onStickerAdded(Bitmap bitmap, StickerPanel.StickerCallback type, boolean premium) {
            onStickerAdded(bitmap, type);
        }
    }
}
