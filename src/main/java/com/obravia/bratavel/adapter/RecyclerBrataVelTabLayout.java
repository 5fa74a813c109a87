package com.obravia.bratavel.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal strip of BrataVelTabAdapter tabs that follows the adapter's ViewPager: while a page
 * is dragged, the highlight moves to the next tab once the drag passes the position threshold.
 */
public class RecyclerBrataVelTabLayout extends RecyclerView {
    public float positionThreshold = 0.5f;

    public RecyclerBrataVelTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setUpWithAdapter(BrataVelTabAdapter adapter) {
        setAdapter(adapter);
        adapter.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int tab = positionOffset > positionThreshold ? position + 1 : position;
                if (tab != adapter.indicatorPosition) {
                    adapter.setIndicatorPosition(tab);
                    scrollToPosition(tab);
                }
            }
        });
    }

    public void setPositionThreshold(float threshold) {
        positionThreshold = threshold;
    }
}
