/*
 * A RecyclerView showing house ads as a single vertical list with the TYPE_VERTICAL_1 adapter
 * type. Each constructor calls init, which sets up the vertical layout and adapter and then shows
 * or hides the view depending on whether HouseAdsData.items is empty. When the device is online
 * and the list is empty, init asks AdsLoader for items and refreshes on success or failure.
 */
package com.dalrezo.richads.networking.houseads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adsadapter.HouseAdsAdapter;

import housedata.HouseAdsData;

import housedata.AdsLoadCallback;

import adsloading.AdsLoader;

import network.NetworkUtils;

public class PowerAdsHouseRvVertical extends RecyclerView {

    public Context context;
    public HouseAdsAdapter adapter;

    public PowerAdsHouseRvVertical(@NonNull Context context) {
        super(context);
        init(context);
    }


    /**
     * adapter must already be set, which init ensures by creating it before calling this.
     */
    public void refresh() {
        if (!HouseAdsData.items.isEmpty()) {
            setVisibility(View.VISIBLE);
            adapter.setItems(HouseAdsData.items);
        } else {
            setVisibility(View.GONE);
        }
    }


    public PowerAdsHouseRvVertical(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        setHasFixedSize(true);
        adapter = new HouseAdsAdapter(context, HouseAdsAdapter.AdapterType.TYPE_VERTICAL_1.ordinal());
        setAdapter(adapter);
        // Runs before any load, so items already loaded by another view appear at once.
        refresh();

        // Loading is skipped when offline or when the shared list already has items; either
        // callback refreshes, so the view hides again if nothing arrived.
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


    public PowerAdsHouseRvVertical(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
