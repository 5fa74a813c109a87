/*
 * Lists PicLayerTitle entries, each with its name and a Glide-loaded icon that shows a progress
 * placeholder, or an error drawable if loading fails. Each holder sets itself as its row's click
 * listener once, when it is created, so binding only fills in the text and the image. A tap
 * reports the holder's current adapter position to the PicLayerTitleListener given to setListener.
 */
package app.bratavel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obravia.bratavel.R;

import java.util.ArrayList;

import listener.PicLayerTitleListener;
import model.PicLayerTitle;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.TitleViewHolder> {
    public ArrayList<PicLayerTitle> items;
    public Context context;
    public PicLayerTitleListener listener;
    public TitleAdapter(ArrayList<PicLayerTitle> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_title_bratavel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        PicLayerTitle currentTitle = items.get(position);
        holder.nameView.setText(currentTitle.getName());
        Glide.with(context).load(currentTitle.getIcon()).placeholder
                (R.drawable.progress_animation)
                .error(R.drawable.default_load_error)
                .into(holder.icon);
    }

    /**
     * Because the holder handles its own clicks, the position is read with getAdapterPosition when
     * the row is tapped, not fixed when it is bound.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView icon;
        public TextView nameView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.pic_layer_icon);
            nameView = itemView.findViewById(R.id.pic_layer_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while no listener is set; the listener is read on every click, so
            // it can be set after the rows exist.
            if (listener != null) {
                listener.onTitleSelected(getAdapterPosition());
            }
        }
    }

    public void setListener(PicLayerTitleListener listener) {
        this.listener = listener;
    }
}
