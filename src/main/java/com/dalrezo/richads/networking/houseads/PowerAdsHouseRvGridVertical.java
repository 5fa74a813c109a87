/*
 * A RecyclerView fixed to a three-column vertical grid of house ads using the TYPE_GRID_VERTICAL_2
 * adapter type; it reads no XML attribute. Every constructor runs init, which sets up the grid and
 * adapter and then shows or hides the view depending on whether HouseAdsData.items holds anything.
 * When the device is online and the list is empty, init starts AdsLoader and refreshes after it
 * succeeds or fails.
 */
package com.dalrezo.richads.networking.houseads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adsadapter.HouseAdsAdapter;

import housedata.HouseAdsData;

import housedata.AdsLoadCallback;

import adsloading.AdsLoader;

import network.NetworkUtils;

public class PowerAdsHouseRvGridVertical extends RecyclerView {

    public Context context;
    public HouseAdsAdapter adapter;

    public PowerAdsHouseRvGridVertical(@NonNull Context context) {
        super(context);
        init(context);
    }


    /**
     * Visibility follows the shared static list rather than anything held by this view; adapter
     * must be set before this runs.
     */
    public void refresh() {
        if (!HouseAdsData.items.isEmpty()) {
            setVisibility(View.VISIBLE);
            adapter.setItems(HouseAdsData.items);
        } else {
            setVisibility(View.GONE);
        }
    }

    public PowerAdsHouseRvGridVertical(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        LayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        setHasFixedSize(true);
        adapter = new HouseAdsAdapter(context, HouseAdsAdapter.AdapterType.TYPE_GRID_VERTICAL_2.ordinal());
        setAdapter(adapter);
        // Called before any load starts, so a list already filled by an earlier load shows at
        // once.
        refresh();
        // Both outcomes refresh, which leaves the view gone if the list is still empty.
        if (NetworkUtils.isConnected(this.context)) {
            if (HouseAdsData.items.isEmpty()) {
                AdsLoader.load(this.context, true, new AdsLoadCallback() {
                    @Override
                    public void onSuccess() {
                        refresh();
                    }

                    @Override
                    public void onFailure() {
                        refresh();
                    }
                });
            }
        }
    }


    public PowerAdsHouseRvGridVertical(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
