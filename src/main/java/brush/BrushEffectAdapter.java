/*
 * Lists the four MagicItem brushes built by getTools, each drawn as a left-to-right gradient of
 * its colours, and remembers the tapped index in selected. A tap stores the index, rebinds every
 * swatch so only the selected one gets the white border, and hands that MagicItem to the listener.
 * select only sets the index, so the border moves when the list is next bound.
 */
package brush;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.view.MagicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The magic brushes: each swatch shows the gradient its strokes are painted with.
 */
public class BrushEffectAdapter extends RecyclerView.Adapter<BrushEffectAdapter.Holder> {
    public final Context context;
    public final BrushEffectListener listener;
    public final List<MagicItem> items;
    public int selected = 0;

    public BrushEffectAdapter(Context context, BrushEffectListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = getTools(context);
    }

    /**
     * Builds new objects on each call, so each adapter holds its own list. The context argument is
     * not read. A brush's place in this list is the index stored in selected.
     */
    public static List<MagicItem> getTools(Context context) {
        List<MagicItem> list = new ArrayList<>();
        // Each array lists ARGB colours in gradient order, and GradientDrawable spaces them
        // evenly, so rainbow puts its five stops at 0, 25, 50, 75 and 100 percent of the width.
        list.add(new MagicItem("rainbow", new int[]{0xFFFF0000, 0xFFFFEB3B, 0xFF4CAF50, 0xFF03A9F4, 0xFF9C27B0}));
        list.add(new MagicItem("fire", new int[]{0xFFFFEB3B, 0xFFFF9800, 0xFFFF0000}));
        list.add(new MagicItem("ocean", new int[]{0xFF00E5FF, 0xFF2979FF, 0xFF1A237E}));
        list.add(new MagicItem("candy", new int[]{0xFFFF80AB, 0xFFFFFFFF, 0xFFEA80FC}));
        return list;
    }

    public void select(int position) {
        selected = position;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        // 96 by 72 raw pixels, wider than tall so the gradient is visible.
        view.setLayoutParams(new RecyclerView.LayoutParams(96, 72));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GradientDrawable swatch = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, items.get(position).colors);
        // A stroke width of 0 draws no border, so only the selected swatch is outlined in white.
        swatch.setStroke(position == selected ? 8 : 0, 0xFFFFFFFF);
        holder.itemView.setBackground(swatch);
        holder.itemView.setOnClickListener(v -> {
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            listener.onMagicChanged(items.get(selected));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public interface BrushEffectListener {
        void onMagicChanged(MagicItem item);
    }
}
