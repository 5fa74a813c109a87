/*
 * Shows eight fixed ratios as text rows from item_ratio and highlights the selected one in yellow.
 * A tap stores the new selection and redraws every row, which clears the old highlight. It then
 * passes the chosen AspectRatio to the listener, if one is set.
 */
package adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.R;

import ratio.AspectRatio;

/**
 * Horizontal list of crop ratios, free (10:10) first; a tap selects the entry and reports it.
 */
public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.Holder> {
    /**
     * Index 0 is labelled as free crop instead of with its numbers. The listener still receives
     * 10:10 for it, so a receiver has to treat that pair as free.
     */
    private final AspectRatio[] ratios = {new AspectRatio(10, 10), new AspectRatio(1, 1), new AspectRatio(4, 3),
            new AspectRatio(3, 4), new AspectRatio(3, 2), new AspectRatio(2, 3), new AspectRatio(16, 9), new AspectRatio(9, 16)};
    /**
     * Starts at 0, so free crop is highlighted until the first tap.
     */
    private int selected;
    private onRatioSelectListener listener;

    public interface onRatioSelectListener {
        void onRatioSelected(AspectRatio aspectRatio);
    }

    public void setRatioSelectListener(onRatioSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ratio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AspectRatio ratio = ratios[position];
        // Every other row is labelled width:height; for example, position 2 shows "4:3".
        holder.text.setText(position == 0 ? holder.text.getContext().getString(R.string.txt_crop_free) : ratio.getWidth() + ":" + ratio.getHeight());
        holder.text.setTextColor(position == selected ? Color.YELLOW : Color.WHITE);
        holder.itemView.setOnClickListener(v -> {
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            // The listener is optional; without one, a tap only moves the highlight.
            if (listener != null) listener.onRatioSelected(ratios[selected]);
        });
    }

    @Override
    public int getItemCount() {
        return ratios.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.tv_ratio);
        }
    }
}
