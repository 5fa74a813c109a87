/*
 * Shows drawable resource ids as icon tiles inflated from item_layer_type. setItems replaces the
 * list and redraws all tiles. Each tap reports the tile's current adapter position to the
 * OnLayerTypeListener, and the caller maps that position back to a topic.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import remove.background.photo.editor.changebackground.R;

/**
 * Icon tiles of the home screen's layer topics; a tap reports the tile's position.
 */
public class LayerTypeAdapter extends RecyclerView.Adapter<LayerTypeAdapter.Holder> {
    private final Context context;
    private final OnLayerTypeListener listener;
    private ArrayList<Integer> items = new ArrayList<>();

    public interface OnLayerTypeListener {
        void onLayerTypeSelected(int position);
    }

    public LayerTypeAdapter(Context context, OnLayerTypeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The given list is stored by reference, not copied, so later changes by the caller appear
     * only after another notify call.
     */
    public void setItems(ArrayList<Integer> iconResIds) {
        items = iconResIds;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_layer_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Each entry is used directly as a drawable resource id, so the list must hold valid
        // drawable ids.
        holder.icon.setImageResource(items.get(position));
        // The position is read when the tap happens rather than when the tile was bound, so it
        // stays correct after items move.
        holder.itemView.setOnClickListener(v -> listener.onLayerTypeSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.layer_type_icon);
        }
    }
}
