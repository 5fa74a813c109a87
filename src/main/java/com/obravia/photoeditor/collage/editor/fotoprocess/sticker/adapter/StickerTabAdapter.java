package com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obravia.photoeditor.collage.R;

/**
 * One tab per page of a sticker pager, titled by the page; a tap opens the page and the tab of
 * the open page is highlighted.
 */
public class StickerTabAdapter extends RecyclerView.Adapter<StickerTabAdapter.Holder> {
    public final ViewPager viewPager;
    public final Context context;
    public int selectedTab = 0;

    public StickerTabAdapter(ViewPager viewPager, Context context) {
        this.viewPager = viewPager;
        this.context = context;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
                notifyDataSetChanged();
            }
        });
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(24, 12, 24, 12);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(viewPager.getAdapter() == null ? "" : viewPager.getAdapter().getPageTitle(position));
        view.setTextColor(ContextCompat.getColor(context, position == selectedTab
                ? R.color.color_text_in_selected_theme : R.color.color_text_title_theme));
        view.setBackgroundResource(position == selectedTab ? R.drawable.bg_corner_selected_theme_25 : 0);
        view.setOnClickListener(v -> viewPager.setCurrentItem(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView itemView) {
            super(itemView);
        }
    }
}
