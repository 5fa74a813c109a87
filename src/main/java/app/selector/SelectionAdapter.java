/*
 * Binds a list of SelectableItem objects to plain padded TextViews, colouring the text and
 * background of each by its selected flag, and reports taps by adapter position to an optional
 * SelectionListener. The adapter only reads the selected flags. Nothing in it changes a flag or
 * calls notify, so a new selection shows only after the items are updated and the adapter is
 * notified from outside.
 */
package app.selector;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.R;

import java.util.ArrayList;

import app.selection.SelectableItem;

/**
 * The blend-mode list: one label per item, the selected one highlighted; a tap reports its
 * position.
 */
public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.Holder> {
    /**
     * Held by reference, so changes the caller makes to this list show up at the next bind and in
     * getItemCount.
     */
    public final ArrayList<SelectableItem> items;
    public final Context context;
    public SelectionListener listener;

    public SelectionAdapter(ArrayList<SelectableItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Padding is in raw pixels, so its visual size varies with screen density.
        view.setPadding(24, 16, 24, 16);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        SelectableItem item = items.get(position);
        view.setText(item.getName());
        view.setTextColor(ContextCompat.getColor(context, item.isSelected()
                ? R.color.color_text_in_selected_theme : R.color.color_text_title_theme));
        // Resource 0 clears the background, so a recycled view that once showed a selected item
        // loses its highlight.
        view.setBackgroundResource(item.isSelected() ? R.drawable.bg_corner_selected_theme_25 : 0);
        view.setOnClickListener(v -> {
            if (listener != null) {
                // The holder's current position is read at tap time rather than the bound
                // position, which can be stale after insertions or removals.
                listener.onPositionSelected(holder.getAdapterPosition());
            }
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

    public interface SelectionListener {
        void onPositionSelected(int position);
    }
}
