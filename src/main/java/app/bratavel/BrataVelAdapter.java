/*
 * Shows a list of PicLayerItem images as thumbnails in a RecyclerView, loading each with Glide and
 * reporting taps by position. onCreateViewHolder inflates a row and finds its image view,
 * onBindViewHolder hands the item to ThumbViewHolder.bind, and a tap goes through dispatchClick to
 * the listener given to setClickListener. The listener has to be set before rows are bound,
 * because the click handler is attached only while it is non-null.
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

import model.PicLayerItem;

public class BrataVelAdapter extends RecyclerView.Adapter<BrataVelAdapter.ThumbViewHolder> {

    /**
     * The constructor replaces this list; getItemCount treats a null list as empty, so no rows are
     * shown.
     */
    public ArrayList<PicLayerItem> items  = new ArrayList<>();
    public Context context;
    public ThumbClickListener clickListener;
    public LayoutInflater inflater;

    public BrataVelAdapter(ArrayList<PicLayerItem> themes, Context context) {
        this.items = themes;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbViewHolder holder, int position) {
        holder.bind(items.get(position));
        if (clickListener != null) {
            // The lambda keeps the position from bind time, and that index is what onItemClick
            // receives.
            holder.itemView.setOnClickListener(v -> dispatchClick(position, v));
        }
    }

    @NonNull
    @Override
    public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pic_layer, parent, false);
        ThumbViewHolder holder = new ThumbViewHolder(view);
        return holder;
    }

    public class ThumbViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;

        public ThumbViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.img_theme_thumb);
        }

        public void bind(PicLayerItem theme) {
            // Glide shows the progress animation until the image from getImage has loaded into
            // this row's view.
            Glide.with(context)
                    .load(theme.getImage())
                    .placeholder(R.drawable.progress_animation)
                    .into((ImageView) thumbView);
        }
    }

    private void dispatchClick(int pos, View view) {
        clickListener.onItemClick(pos);
    }

    public void setClickListener(ThumbClickListener listener) {
        clickListener = listener;
    }

    public interface ThumbClickListener {
        void onItemClick(int pos);
    }


}
