/*
 * Drives a row of tabs from a ViewPager. The tab count is the pager adapter's page count, the
 * titles come from a string array resource indexed by page, and indicatorPosition marks the
 * highlighted tab. All page changes are handled by the pager: a tab tap only moves the pager, and
 * the pager's onPageSelected callback then moves the highlight and calls the listener.
 */
package com.obravia.bratavel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obravia.bratavel.R;

/**
 * One tab per page of the ViewPager, labelled with the page's topic. The tab of the pager's current
 * page is highlighted; a tap turns the pager to that page. Every page change, by tap or by swipe,
 * is reported to the OnTabClickListener.
 */
public class BrataVelTabAdapter extends RecyclerView.Adapter<BrataVelTabAdapter.TabViewHolder> {
    public final ViewPager viewPager;
    public final Context context;
    /**
     * Indexed by page position. The array needs at least as many entries as the pager has pages,
     * or binding throws ArrayIndexOutOfBoundsException.
     */
    public final String[] titles;
    public int indicatorPosition;
    public OnTabClickListener listener;

    public BrataVelTabAdapter(ViewPager viewPager, Context context) {
        this.viewPager = viewPager;
        this.context = context;
        titles = context.getResources().getStringArray(R.array.bratavel_topic_titles);
        // Starts on the pager's current page, so the highlight is correct before any page change
        // happens.
        indicatorPosition = viewPager.getCurrentItem();
        // The listener field is read each time a page is selected, so setOnTabClickListener can be
        // called after construction.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndicatorPosition(position);
                if (listener != null) {
                    listener.onTabClick(position);
                }
            }
        });
    }

    /**
     * Rebinds every tab, because both the previously highlighted tab and the new one have to
     * change colour.
     */
    public void setIndicatorPosition(int position) {
        indicatorPosition = position;
        notifyDataSetChanged();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // There are zero tabs while the pager has no adapter.
        return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tab_bratavel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        holder.title.setText(titles[position]);
        boolean selected = position == indicatorPosition;
        holder.title.setTextColor(selected ? Color.WHITE : Color.BLACK);
        holder.title.setBackgroundResource(selected ? R.drawable.background_top_pic_layer_click : R.drawable.background_top_pic_layer);
        // Smooth-scrolls to the page; the highlight changes later through onPageSelected, not
        // here.
        holder.itemView.setOnClickListener(v -> viewPager.setCurrentItem(position, true));
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_tab_bratavel);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
