/*
 * Shows the light_ray_properties labels as plain TextViews in a RecyclerView. The selected tab is
 * drawn in the selected-theme colour on a rounded background, and the others in the title colour
 * with no background. A tap moves the selection and rebinds every row so both highlights update.
 * It then reports the tab to the listener as a 1-based type, so the first label is type 1.
 */
package tools;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.R;

/**
 * The light-ray property tabs under the light-ray bar: 1 alpha, 2 hue, 3 contrast, 4 saturation,
 * 5 colour burn, 6 gamma, 7 white balance, 8 sharpness. A tap selects the property the bar edits.
 */
public class SubToolsAdapter extends RecyclerView.Adapter<SubToolsAdapter.Holder> {
    public final Context context;
    public final String[] labels;
    public OnSubToolSelectedListener listener;
    /**
     * 0-based position of the highlighted tab. The first tab stays selected until a tap.
     */
    public int selected = 0;

    public SubToolsAdapter(Context context, OnSubToolSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.labels = context.getResources().getStringArray(R.array.light_ray_properties);
    }

    public void setListener(OnSubToolSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // The padding values are raw pixels, not dp.
        view.setPadding(24, 16, 24, 16);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(labels[position]);
        view.setTextColor(ContextCompat.getColor(context, position == selected
                ? R.color.color_text_in_selected_theme : R.color.color_text_title_theme));
        // Background resource 0 removes any background, which is needed because a reused holder
        // may still carry the selected shape.
        view.setBackgroundResource(position == selected ? R.drawable.bg_corner_selected_theme_25 : 0);
        view.setOnClickListener(v -> {
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            // The listener receives selected + 1, so tapping the third label reports 3. There is
            // no null check here, so a listener must be set before any tap.
            listener.onSubToolSelected(selected + 1);
        });
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView itemView) {
            super(itemView);
        }
    }

    public interface OnSubToolSelectedListener {
        void onSubToolSelected(int type);
    }
}
