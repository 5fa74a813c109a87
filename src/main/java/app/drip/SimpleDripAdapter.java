/*
 * Lists drip style names in a RecyclerView and reports taps by name rather than by bitmap. The
 * constructor fills items with none followed by each foreground name. Binding resolves each name
 * to a preview URL for Glide, marks positions past 9, and shows the border view only on
 * selectedPosition. A tap stores the selection, passes the icon view, name and position straight
 * to the SimpleImageCallback, and calls notifyDataSetChanged so every row rebinds and the border
 * moves.
 */
package app.drip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obravia.drip.R;

import java.util.ArrayList;

import remote.ImageUrlResolver;

/**
 * Lists drip styles by name. Index 0 is always "none", followed by ImageUrlResolver.DRIP_FOREGROUNDS in
 * order.
 */
public class SimpleDripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ImageView selectedImage = null;
    /**
     * -1 leaves every border hidden until the first tap.
     */
    public int selectedPosition = -1;
    public SimpleImageCallback listener;
    public Context context;
    public ArrayList<String> items = new ArrayList<>();
    public int itemCount = 0;
    public ImageView lastIconView = null;

    public RecyclerView recyclerView;

    public interface SimpleImageCallback {
        void onIconSelected(ImageView view, String item, int position);
    }

    public SimpleDripAdapter(SimpleImageCallback listener, Context context) {
        this.listener = listener;
        this.context = context;

        items.add("none");
        for (int i = 0; i < ImageUrlResolver.DRIP_FOREGROUNDS.length; i++) {
            new StringBuilder().append(ImageUrlResolver.getImageUrl(ImageUrlResolver.DRIP_FOREGROUNDS[i])).append("                 a");
            items.add(ImageUrlResolver.DRIP_FOREGROUNDS[i]);
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public SimpleDripAdapter.SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimpleDripAdapter.SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drip_recycler_view_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SimpleDripAdapter.SimpleViewHolder themeHolder = (SimpleDripAdapter.SimpleViewHolder) holder;
        final ImageView icon = themeHolder.bindIcon(items.get(position));
        // Positions 10 and up show the marker; since none occupies position 0, marking starts at
        // DRIP_FOREGROUNDS[9].
        if (position > 9) {
            themeHolder.premiumView.setVisibility(View.VISIBLE);
        } else {
            themeHolder.premiumView.setVisibility(View.GONE);
        }
        if (selectedPosition == position) {
            themeHolder.highlightView.setVisibility(View.VISIBLE);
        } else {
            themeHolder.highlightView.setVisibility(View.INVISIBLE);
        }
        // Rebuilt on each bind so the click carries this holder's current icon view and position;
        // unlike the background list, there is no loading step or bitmap fetch here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedImage != null) {
                    updateHighlight(selectedImage, true);
                }
                updateHighlight(icon, false);
                selectedPosition = position;
                new StringBuilder().append("onClick: itemView ").append(position);
                selectedImage = icon;
                // The callback gets the raw name from items, for example none for position 0, not
                // a URL.
                listener.onIconSelected(selectedImage, items.get(position), position);
                // Rebinding every row is what moves the border to the new selectedPosition.
                notifyDataSetChanged();
            }
        });
    }

    public void updateHighlight(final ImageView imageView, boolean isHide) {
        // Intentionally empty; the selection is shown by the border view.
    }

    @Override
    public int getItemCount() {
        // The foreground count plus one for the none entry.
        return items.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public ImageView highlightView;
        public ImageView premiumView;

        public SimpleViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.drip_image_view_icon);
            this.highlightView = (ImageView) view.findViewById(R.id.drip_border);
            this.premiumView = (ImageView) view.findViewById(R.id.premium_img);
        }

        public ImageView bindIcon(String str) {
            // With a null context nothing is loaded and the view keeps whatever image it had, but
            // it is still returned for the click handler.
            if (context != null) {
                if ("none".equals(str)) {
                    Glide.with(context).load(ImageUrlResolver.getImageUrl(str)).placeholder(R.drawable.ic_theme_none_select).error(R.drawable.ic_theme_none_select).into(this.iconView);
                } else {
                    Glide.with(context).load(ImageUrlResolver.getImageUrl(str)).placeholder(R.drawable.default_load_image).error(R.drawable.default_load_error).into(this.iconView);
                }
                if ("none".equals(str)) {
                    // Tracks the icon view last bound to none; a recycled view may later show
                    // another style.
                    SimpleDripAdapter.this.lastIconView = this.iconView;
                }
            }
            return this.iconView;
        }

    }

    /**
     * Returns the first entry, which the constructor sets to none.
     */
    public String getDefaultItem() {
        return items.get(0);
    }
}
