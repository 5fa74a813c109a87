/*
 * Shows one oval swatch per entry of COLORS and keeps the tapped index in selectedPosition,
 * drawing that swatch with a thicker grey ring. A tap updates the index, rebinds every swatch so
 * the old ring shrinks, then passes the colour string to the listener given at construction.
 * setSelectedPosition changes only the index, so the ring moves at the next bind.
 */
package brush;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The brush colour swatches; a tap reports the colour as "#RRGGBB".
 */
public class BrushColorAdapter extends RecyclerView.Adapter<BrushColorAdapter.Holder> {
    /**
     * Array order is the on-screen order, and each entry must be a string Color.parseColor
     * accepts, here six-digit hex.
     */
    public static final String[] COLORS = {"#FF0000", "#FF9800", "#FFEB3B", "#4CAF50", "#03A9F4", "#3F51B5", "#9C27B0",
            "#FFFFFF", "#000000"};
    public final Context context;
    public final BrushColorListener listener;
    /**
     * Starts at 0, so the first swatch, red, is shown selected before any tap.
     */
    public int selectedPosition = 0;

    public BrushColorAdapter(Context context, BrushColorListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        // 72 by 72 raw pixels, not dp.
        view.setLayoutParams(new RecyclerView.LayoutParams(72, 72));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(Color.parseColor(COLORS[position]));
        // Stroke width 8 marks the selection and width 2 the others, both in grey.
        swatch.setStroke(position == selectedPosition ? 8 : 2, Color.GRAY);
        holder.itemView.setBackground(swatch);
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            // A full refresh is needed because two swatches change: the newly selected one and the
            // one that lost its ring.
            notifyDataSetChanged();
            listener.onColorChanged(COLORS[selectedPosition]);
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public interface BrushColorListener {
        void onColorChanged(String colorCode);
    }
}
