/*
 * Lists six image adjustments as tappable text rows and builds the filter string from their
 * values. The constructor fills the items with localised names, filter keys, ranges and starting
 * values. A tap selects one row, redraws all rows and passes the item to the listener, which can
 * then change its currentValue. getFilterConfig reads every item's current value, so changes must
 * be written into the item before the config is asked for.
 */
package adjustment;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The adjust list (brightness, contrast, …). Each item keeps its value between its minimum and
 * maximum; getFilterConfig joins all of them into the adjust settings ImageFilters applies.
 */
public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.Holder> {
    public final Context context;
    public final OnAdjustItemListener listener;
    public final List<AdjustItem> items = new ArrayList<>();
    /**
     * Index of the highlighted row and of the item getCurrentItem returns; it starts on
     * brightness.
     */
    public int selected = 0;

    public AdjustAdapter(Context context, OnAdjustItemListener listener) {
        this.context = context;
        this.listener = listener;
        // This order sets both the row order and the order of terms in getFilterConfig. The last
        // argument is the starting value, which lies between the given min and max.
        items.add(new AdjustItem(context.getString(R.string.adjust_brightness), "brightness", -0.5f, 0.5f, 0f));
        items.add(new AdjustItem(context.getString(R.string.adjust_contrast), "contrast", 0.5f, 1.5f, 1f));
        items.add(new AdjustItem(context.getString(R.string.adjust_saturation), "saturation", 0f, 2f, 1f));
        items.add(new AdjustItem(context.getString(R.string.adjust_exposure), "exposure", -1f, 1f, 0f));
        // The warmth row writes its value to the filter under the key whitebalance.
        items.add(new AdjustItem(context.getString(R.string.adjust_warmth), "whitebalance", -1f, 1f, 0f));
        items.add(new AdjustItem(context.getString(R.string.adjust_hue), "hue", -180f, 180f, 0f));
    }

    public List<AdjustItem> getItems() {
        return items;
    }

    public AdjustItem getCurrentItem() {
        return items.get(selected);
    }

    public String getFilterConfig() {
        StringBuilder config = new StringBuilder();
        for (AdjustItem item : items) {
            // Values are appended in Java's float form, so untouched brightness and contrast give
            // "@adjust brightness 0.0 @adjust contrast 1.0". The value is written as it stands, so
            // keeping it within minValue and maxValue is up to whoever changes it.
            config.append("@adjust ").append(item.key).append(' ').append(item.currentValue).append(' ');
        }
        // trim removes only the trailing space left after the last term.
        return config.toString().trim();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Padding is given in raw pixels, not dp, so rows look smaller on dense screens.
        view.setPadding(24, 16, 24, 16);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(items.get(position).name);
        view.setTextColor(ContextCompat.getColor(context, position == selected
                ? R.color.color_text_in_selected_theme : R.color.color_text_title_theme));
        view.setBackgroundResource(position == selected ? R.drawable.bg_corner_selected_theme_25 : 0);
        view.setOnClickListener(v -> {
            // The position is read at tap time, and the full redraw moves both the text colour and
            // the rounded background to the new row.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            listener.onAdjustItemSelected(items.get(selected));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView itemView) {
            super(itemView);
        }
    }

    /** One adjustment; currentValue starts at the neutral value. */
    public static class AdjustItem {
        public final String name;
        public final String key;
        public float minValue;
        public float maxValue;
        public float currentValue;

        public AdjustItem(String name, String key, float minValue, float maxValue, float currentValue) {
            this.name = name;
            this.key = key;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.currentValue = currentValue;
        }
    }
}
