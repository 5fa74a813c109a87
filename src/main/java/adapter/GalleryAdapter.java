/*
 * Binds file paths to square image cells in a RecyclerView grid. onCreateViewHolder sizes each
 * cell from the screen width and the grid's span count. onBindViewHolder loads the path with Glide
 * and wires a tap that calls the ItemClickListener. setItems swaps in a new list and redraws every
 * cell.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obravia.photoeditor.collage.R;

import java.util.ArrayList;

/**
 * Square thumbnail grid over a list of file paths; a tap reports the path and its position. The
 * list is kept by reference, so callers refill it in place.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(String path, int position);
    }

    public Context context;
    public ItemClickListener listener;
    public ArrayList<String> items = new ArrayList<>();

    public GalleryAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The caller's list is kept rather than copied, so later edits to it show after the next
     * notify call.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cast works only when the RecyclerView uses a GridLayoutManager; any other layout
        // manager throws a ClassCastException here.
        int span = ((GridLayoutManager) ((RecyclerView) parent).getLayoutManager()).getSpanCount();
        // Height is the screen width divided by the span count. With a 1080 px screen and 3 spans,
        // each cell is 360 px tall, which is square when the grid spans the full screen width.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().widthPixels / span));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String path = items.get(position);
        Glide.with(context).load(path).placeholder(R.drawable.piclist_icon_default).into((ImageView) holder.itemView);
        // The path is captured at bind time, but the position is read at tap time, so it reflects
        // any moves since the bind.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(path, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
