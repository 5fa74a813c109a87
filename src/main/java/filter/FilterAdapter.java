/*
 * Binds two parallel lists, previews and names, into rows that are built in code, so position i
 * shows preview i under label i. A tap records the selected position and rebinds every row, which
 * leaves only that label in the selected colour. It then passes the tapped name to the
 * FilterListener, which applies it.
 */
package filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.R;

import java.util.List;

/**
 * The preview strip of the filter and overlay panels: each preview is the photo with one filter
 * (or overlay); a tap applies that filter by name.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public static final int TYPE_FILTER = 0;
    public static final int TYPE_OVERLAY = 1;
    public final List<Bitmap> previews;
    public final FilterListener listener;
    public final Context context;
    public final List<String> names;
    public final int type;
    /**
     * A value of -1 means no item is highlighted yet.
     */
    public int selected = -1;

    public FilterAdapter(List<Bitmap> previews, FilterListener listener, Context context, List<String> names, int type) {
        this.previews = previews;
        this.listener = listener;
        this.context = context;
        this.names = names;
        this.type = type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(8, 8, 8, 8);
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // These sizes are raw pixels, not scaled for density: 8 px padding and a 150 × 150 px
        // centre-cropped preview.
        item.addView(image, new LinearLayout.LayoutParams(150, 150));
        TextView label = new TextView(parent.getContext());
        item.addView(label);
        return new Holder(item, image, label);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.image.setImageBitmap(previews.get(position));
        holder.label.setText(names.get(position));
        holder.label.setTextColor(ContextCompat.getColor(context, position == selected
                ? R.color.color_text_in_selected_theme : R.color.color_text_title_theme));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the bound position may be stale.
            // NO_POSITION means the item is being removed or is not laid out yet, so the tap is
            // ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            selected = pos;
            // Rebinds every row so the previously selected label loses its highlight colour.
            notifyDataSetChanged();
            listener.onFilterApplied(names.get(selected));
        });
    }

    @Override
    public int getItemCount() {
        // The shorter list sets the count, so a missing name or preview never indexes past the
        // end.
        return Math.min(previews.size(), names.size());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView label;

        public Holder(LinearLayout itemView, ImageView image, TextView label) {
            super(itemView);
            this.image = image;
            this.label = label;
        }
    }
}
