/*
 * Shows PicLayerItem entries as text tags whose look follows each item's selected flag.
 * onBindViewHolder passes the item to TagViewHolder.bind, which picks the text colour and
 * background from isSelected and sets the name, and a tap reports the row position to the
 * TagClickListener. The adapter never changes the selected flags itself, so for a tap to change
 * how the tags look, the caller must update the items and notify the adapter.
 */
package app.bratavel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.bratavel.R;

import java.util.ArrayList;

import model.PicLayerItem;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
    public ArrayList<PicLayerItem> items;
    public Context context;
    public TagClickListener clickListener;
    public LayoutInflater inflater;

    public TagAdapter(ArrayList<PicLayerItem> themes, Context context) {
        this.items = themes;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_tag_bratavel, parent, false);
        TagAdapter.TagViewHolder holder = new TagAdapter.TagViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final PicLayerItem theme = items.get(position);
        holder.bind(theme);
        // The click handler is attached only if a listener was set before this row was bound.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onTagClick(position);
                }
            });
        }
    }


    public class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public ImageView highlight;
        public RelativeLayout background;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.rl_background_tag);
            label = itemView.findViewById(R.id.tv_tag_frames);
            highlight = itemView.findViewById(R.id.imv_highlight);
        }


        public void bind(PicLayerItem tag) {
            // Selected tags get white text on the clicked background and the others get black text
            // on the plain one; both branches set both values because holders are reused.
            if (tag.isSelected()){
                label.setTextColor(Color.WHITE);
                background.setBackgroundResource(R.drawable.background_top_pic_layer_click);
            } else {
                label.setTextColor(Color.BLACK);
                background.setBackgroundResource(R.drawable.background_top_pic_layer);
            }
            label.setText(tag.getName());
        }
    }

    public void setClickListener(TagClickListener listener) {
        clickListener = listener;
    }

    public interface TagClickListener {
        void onTagClick(int pos);
    }
}
