/*
 * Shows the labels of the sticker_controls string array as RecyclerView rows, with the selected
 * row in yellow and the others in white. A tap stores the row's current adapter position as the
 * selection and rebinds every row so the highlight moves. It then passes that index to the
 * listener, which can be replaced or cleared after construction.
 */
package stickercontrol;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.R;

/**
 * The light-ray sticker controls, in order: opacity, hue, sharpen, invert, brightness, gamma,
 * contrast, pixelate. A tap selects one and reports its index.
 */
public class StickerControlAdapter extends RecyclerView.Adapter<StickerControlAdapter.Holder> {
    private final String[] controls;
    private OnControlClickListener listener;
    /**
     * Index of the highlighted control. It starts at 0, so the first label is yellow before any
     * tap.
     */
    private int selected;

    public interface OnControlClickListener {
        void onControlClick(int item);
    }

    public StickerControlAdapter(Context context, OnControlClickListener listener) {
        this.controls = context.getResources().getStringArray(R.array.sticker_controls);
        this.listener = listener;
    }

    public void setOnControlClickListener(OnControlClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_control, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(controls[position]);
        holder.text.setTextColor(position == selected ? Color.YELLOW : Color.WHITE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the row is tapped, so the index matches the holder's
            // current place in the list.
            selected = holder.getAdapterPosition();
            // A full refresh is needed because two rows change colour: the old selection and the
            // new one.
            notifyDataSetChanged();
            // The null check is needed because setOnControlClickListener can store null.
            if (listener != null) listener.onControlClick(selected);
        });
    }

    @Override
    public int getItemCount() {
        return controls.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.tv_control);
        }
    }
}
