/*
 * Binds a list of ColorItem entries to round gradient swatches in a RecyclerView and tracks one
 * selected row. Each bind parses four color strings from the item into two top-to-bottom
 * gradients, one for the icon and one for the surrounding layout. It shows the border only on the
 * row whose index equals selectedPosition. A tap in ColorViewHolder stores that row as
 * selectedPosition, reports it to the ColorSelectListener given to setClickListener, and rebinds
 * every row so the old border hides and the new one shows.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pavlospt.CircleView;
import com.obravia.photoeditor.collage.R;

import java.util.ArrayList;

import models.ColorItem;
import listeners.ColorSelectListener;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    public ArrayList<ColorItem> items;
    public Context context;
    /**
     * Index of the bordered row; as an int field it starts at 0, so the first swatch shows its
     * border before any tap.
     */
    public int selectedPosition;

    public ColorAdapter(ArrayList<ColorItem> arrayList, Context activity) {
        this.items = arrayList;
        this.context = activity;
    }

    public ColorSelectListener clickListener;

    public void setClickListener(ColorSelectListener colorSelectListener) {
        this.clickListener = colorSelectListener;
    }

    @Override
    @NonNull
    public ColorAdapter.ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_color_portrait, parent, false);
        return new ColorAdapter.ColorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorAdapter.ColorViewHolder holder, int position) {
        ColorItem colorItem = items.get(position);

        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so every
        // ColorItem must hold four parseable color strings or binding fails.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor(colorItem.getIconStartColor()), Color.parseColor(colorItem.getIconEndColor())});
        gradientDrawable.setCornerRadius(100f);
        holder.colorIcon.setBackground(gradientDrawable);

        GradientDrawable boundGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor(colorItem.getBoundStartColor()), Color.parseColor(colorItem.getBoundEndColor())});
        boundGradient.setCornerRadius(50f);

        // INVISIBLE rather than GONE keeps the border's space in the layout, so rows keep their
        // size when the selection moves.
        if (selectedPosition == position) {
            holder.border.setVisibility(View.VISIBLE);
        } else {
            holder.border.setVisibility(View.INVISIBLE);
        }
        holder.layoutBound.setBackground(boundGradient);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleView colorIcon;
        public ImageView border;
        public LinearLayout layoutBound;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorIcon = itemView.findViewById(R.id.color_icon);
            border = itemView.findViewById(R.id.border);
            layoutBound = itemView.findViewById(R.id.layout_bound);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                selectedPosition = getLayoutPosition();
                clickListener.onColorSelected(getAdapterPosition());
            }
            // Runs even when no listener is set and redraws every row, but selectedPosition
            // changes only when a listener exists.
            notifyDataSetChanged();
        }
    }
}
