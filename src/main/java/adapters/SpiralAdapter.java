/*
 * Shows SpiralItem images in a RecyclerView, loading each through Glide from the address
 * ImageUrlResolver builds for the item's image path. Binding marks rows from index 10 onward with
 * the premium badge and shows the border only on the row matching selectedPosition. A tap records
 * the row, reports it to the SpiralSelectListener given to setClickListener, and rebinds all rows
 * so the border moves to the tapped row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obravia.photoeditor.collage.R;

import java.util.ArrayList;

import models.SpiralItem;
import listeners.SpiralSelectListener;
import remote.ImageUrlResolver;

public class SpiralAdapter extends RecyclerView.Adapter<SpiralAdapter.SpiralViewHolder> {

    public ArrayList<SpiralItem> items;
    public Context context;
    /**
     * Defaults to 0, so the first image starts with its border; every bind compares its position
     * against this value.
     */
    public int selectedPosition;

    public SpiralAdapter(ArrayList<SpiralItem> arrayList, Context activity) {
        this.items = arrayList;
        this.context = activity;
    }

    public SpiralSelectListener clickListener;

    public void setClickListener(SpiralSelectListener spiralSelectListener) {
        this.clickListener = spiralSelectListener;
    }

    @Override
    @NonNull
    public SpiralAdapter.SpiralViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_spiral_2, parent, false);
        return new SpiralAdapter.SpiralViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SpiralAdapter.SpiralViewHolder holder, int position) {
        SpiralItem spiralItem = items.get(position);
        // Items after the tenth carry the premium badge
        if (position > 9) {
            holder.premiumImg.setVisibility(View.VISIBLE);
        } else {
            holder.premiumImg.setVisibility(View.GONE);
        }
        if (selectedPosition == position) {
            holder.border.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the border from layout for unselected rows instead of only hiding it,
            // so a row's measured size can change when selection moves.
            holder.border.setVisibility(View.GONE);
        }
        // The placeholder shows while the image loads, and the error drawable replaces it if the
        // load fails.
        Glide.with(context).load(ImageUrlResolver.resolve(spiralItem.getImagePath())).placeholder(com.obravia.drip.R.drawable.default_load_image).error(com.obravia.drip.R.drawable.default_load_error).into(holder.spiralIcon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SpiralViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView spiralIcon;
        public ImageView premiumImg;
        public ImageView border;

        public SpiralViewHolder(View itemView) {
            super(itemView);
            spiralIcon = itemView.findViewById(R.id.spiral_icon);
            premiumImg = itemView.findViewById(R.id.premium_img);
            border = itemView.findViewById(R.id.border);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener a tap changes nothing: neither the selection nor the displayed
            // border.
            if (clickListener != null) {
                selectedPosition = getLayoutPosition();
                clickListener.onSpiralSelected(getAdapterPosition());
                notifyDataSetChanged();
            }
        }
    }
}
