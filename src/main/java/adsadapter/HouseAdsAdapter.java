/*
 * Binds a list of JSON objects to house-ad cells inflated from item_house_ad. The type passed at
 * construction is compared with AdapterType ordinals. For the vertical type the cell becomes a
 * full-width horizontal row; all other types keep the layout as inflated. Each bind reads "name",
 * "icon" and "package" with opt getters, so a missing field gives an empty string instead of an
 * exception.
 */
package adsadapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrezo.richads.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * House (cross-promotion) apps: icon and name, as a card in the horizontal and grid lists and as
 * a row in the vertical list. A tap opens the app's store page.
 */
public class HouseAdsAdapter extends RecyclerView.Adapter<HouseAdsAdapter.ViewHolder> {

    /**
     * The ordinal is the layout attribute type_adapter.
     */
    public enum AdapterType {
        /**
         * Ordinals are matched against the integer type, so reordering or inserting constants
         * changes which layout a given type value gets.
         */
        TYPE_HORIZONTAL_0, TYPE_VERTICAL_1, TYPE_GRID_VERTICAL_2, TYPE_HORIZONTAL_SIMPLE_3, TYPE_HORIZONTAL_HD_6_4
    }

    private final Context context;
    private final int type;
    /**
     * setItems replaces this list wholesale and keeps the caller's list rather than a copy.
     */
    private List<JSONObject> items = new ArrayList<>();

    public HouseAdsAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setItems(List<JSONObject> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_house_ad, parent, false);
        if (type == AdapterType.TYPE_VERTICAL_1.ordinal()) {
            view.setOrientation(LinearLayout.HORIZONTAL);
            // These layout params exist because inflate was given the parent with attachToRoot
            // false, so the inflater built them from the parent.
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JSONObject item = items.get(position);
        holder.name.setText(item.optString("name"));
        // rich_icon_default shows while the icon URL is loading.
        Glide.with(context).load(item.optString("icon")).placeholder(R.drawable.rich_icon_default).into(holder.icon);
        holder.itemView.setOnClickListener(v -> openStore(item.optString("package")));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void openStore(String packageName) {
        // The market: URI asks a store app to open the package's page. NEW_TASK is added because
        // the held context need not be an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.house_ad_icon);
            name = view.findViewById(R.id.house_ad_name);
        }
    }
}
