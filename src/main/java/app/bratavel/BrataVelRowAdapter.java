/*
 * Lists PicLayerItem thumbnails in rows and marks one of them as selected with a border. Each bind
 * turns the item's image into a thumbnail URL through ImageUrlResolver and loads it with Glide,
 * showing a progress placeholder and an error drawable if loading fails. A tap stores the row as
 * selectedPosition, tells the PicLayerItemListener, and rebinds every row so that only the new
 * selection shows its border.
 */
package app.bratavel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obravia.bratavel.R;

import java.util.ArrayList;

import listener.PicLayerItemListener;
import model.PicLayerItem;
import remote.ImageUrlResolver;

public class BrataVelRowAdapter extends RecyclerView.Adapter<BrataVelRowAdapter.RowViewHolder> {
    public ArrayList<PicLayerItem> items;
    public Context context;
    public PicLayerItemListener listener;
    /**
     * -1 matches no row, so no border is shown until the first tap.
     */
    public int selectedPosition = -1;
    public BrataVelRowAdapter(ArrayList<PicLayerItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public BrataVelRowAdapter(ArrayList<PicLayerItem> items, Context context, PicLayerItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bratavel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        PicLayerItem currentItem = items.get(position);
        holder.premiumBadge.setVisibility(View.GONE);
        // Both branches set the visibility because a reused holder keeps the border state of the
        // row it showed before.
        if (selectedPosition == position) {
            holder.border.setVisibility(View.VISIBLE);
        } else {
            holder.border.setVisibility(View.GONE);
        }
        Glide.with(context).load(ImageUrlResolver.getThumbUrl(currentItem.getImage()))
                .placeholder(R.drawable.progress_animation)
                .error(R.drawable.default_load_error)
                .into(holder.icon);
        holder.itemView.setOnClickListener(v -> onRowClicked(position,v));
    }

    private void onRowClicked(int pos, View view) {
        // Without a listener a tap changes nothing, not even the selection. For example, tapping
        // row 3 sets selectedPosition to 3, calls onItemSelected(3), and then notifyDataSetChanged
        // rebinds every row, which hides the border on the row that was selected before.
        if (listener != null) {
            selectedPosition = pos;
            listener.onItemSelected(pos);
            notifyDataSetChanged();
        }
    }

    public class RowViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon,premiumBadge, border;

        public RowViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.pic_layer_icon);
            premiumBadge = itemView.findViewById(R.id.premium_img);
            border = itemView.findViewById(R.id.border);
        }
    }

    public void setListener(PicLayerItemListener listener) {
        this.listener = listener;
    }
}
