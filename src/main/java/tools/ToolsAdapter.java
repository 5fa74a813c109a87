/*
 * Lists the editor's tools from two parallel string arrays. editor_tool_labels gives each row's
 * text, and editor_tool_modes gives the name of that row's EditMode constant. Rows are plain
 * TextViews in the title colour. A tap turns the mode string at the row's current position into an
 * EditMode with valueOf and passes it to the listener.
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
 * The editor's tool menu: one label per tool, in the order of R.array.editor_tool_modes; a tap
 * hands the tool's EditMode to the listener.
 */
public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.Holder> {
    public final Context context;
    public final OnToolSelectedListener listener;
    public final String[] labels;
    /**
     * Entry i is the EditMode name for label i, so the two arrays must keep the same order.
     */
    public final String[] modes;

    public ToolsAdapter(Context context, OnToolSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.labels = context.getResources().getStringArray(R.array.editor_tool_labels);
        this.modes = context.getResources().getStringArray(R.array.editor_tool_modes);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(28, 20, 28, 20);
        view.setTextColor(ContextCompat.getColor(context, R.color.color_text_title_theme));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(labels[position]);
        // valueOf throws IllegalArgumentException unless the entry exactly matches the name of an
        // EditMode constant.
        holder.itemView.setOnClickListener(v -> listener.onToolSelected(EditMode.valueOf(modes[holder.getAdapterPosition()])));
    }

    @Override
    public int getItemCount() {
        // The row count comes from modes, so labels must have at least as many entries or
        // onBindViewHolder reads past its end.
        return modes.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView itemView) {
            super(itemView);
        }
    }

    public interface OnToolSelectedListener {
        void onToolSelected(EditMode mode);
    }
}
