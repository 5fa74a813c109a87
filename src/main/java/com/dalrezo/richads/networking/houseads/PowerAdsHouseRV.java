/*
 * A RecyclerView that lists house ads from the shared HouseAdsData.items, with its layout chosen
 * by an adapter type. Each constructor calls init, which builds the layout manager and adapter and
 * then shows or hides the view depending on whether items exist. When the device is online and
 * there are no items, init asks AdsLoader to load them and refreshes on either outcome. Only the
 * two-argument constructor reads the type_adapter XML attribute, and it does so before init so
 * that the layout matches.
 */
package com.dalrezo.richads.networking.houseads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adsadapter.HouseAdsAdapter;

import housedata.HouseAdsData;

import housedata.AdsLoadCallback;

import adsloading.AdsLoader;

import network.NetworkUtils;

public class PowerAdsHouseRV extends RecyclerView {

    public Context context;
    /**
     * Compared against HouseAdsAdapter.AdapterType ordinals; it defaults to the TYPE_HORIZONTAL_0
     * ordinal.
     */
    public int adapterType = HouseAdsAdapter.AdapterType.TYPE_HORIZONTAL_0.ordinal();
    public HouseAdsAdapter adapter;

    public PowerAdsHouseRV(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Applies the same empty-or-not rule as refresh to an outer view, so a container around this
     * list can be hidden along with it.
     */
    public void applyVisibility(View root) {
        if (HouseAdsData.items.isEmpty()) {
            root.setVisibility(GONE);
        } else {
            root.setVisibility(VISIBLE);
        }
    }

    /**
     * adapter must already exist, which init ensures by creating it before its own call here.
     */
    public void refresh() {
        if (!HouseAdsData.items.isEmpty()) {
            setVisibility(View.VISIBLE);
            adapter.setItems(HouseAdsData.items);
        } else {
            setVisibility(View.GONE);
        }
    }

    public PowerAdsHouseRV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // setAttributes runs before init because init reads adapterType to pick the layout
        // manager; the one- and three-argument constructors skip it and keep the default.
        setAttributes(attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        LayoutManager layoutManager;
        // The two horizontal types and the HD type get a horizontal list, TYPE_VERTICAL_1 gets a
        // vertical list, and any other value gets a three-column vertical grid.
        if(adapterType==HouseAdsAdapter.AdapterType.TYPE_HORIZONTAL_0.ordinal()
                || adapterType== HouseAdsAdapter.AdapterType.TYPE_HORIZONTAL_SIMPLE_3.ordinal()){
            layoutManager=new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        }else if(adapterType== HouseAdsAdapter.AdapterType.TYPE_HORIZONTAL_HD_6_4.ordinal()){
            layoutManager=new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        }else if(adapterType== HouseAdsAdapter.AdapterType.TYPE_VERTICAL_1.ordinal()){
            layoutManager=new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        }else {
            layoutManager=new GridLayoutManager(this.context, 3, GridLayoutManager.VERTICAL, false);
        }


        setLayoutManager(layoutManager);
        setHasFixedSize(true);
        adapter = new HouseAdsAdapter(context, adapterType);
        setAdapter(adapter);
        refresh();

        // Loads only when online and the shared list is empty; both callbacks refresh, so if the
        // list is still empty after a failed load, the view stays gone.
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


    public void setAttributes(AttributeSet attrs) {
        // A missing attribute yields 0, which is then matched against the ordinals in init.
        int type = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "type_adapter", 0);
        adapterType = type;
    }

    public PowerAdsHouseRV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }
}
