/*
 * Shows stickers from a list of image URLs and hands the tapped sticker to a listener as a Bitmap.
 * Depending on the encoded flag set in the constructor, each URL is either loaded as it is or
 * first passed through ImageUrlResolver.resolve. Binding loads the image into the row's view. A
 * tap starts a second Glide load as a bitmap, and once that is ready it calls onStickerSelected
 * with the bitmap and the StickerCallback given to the constructor.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obravia.photoeditor.collage.R;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

import stickers.StickerPanel.StickerCallback;
import remote.ImageUrlResolver;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    public Context context;
    public ArrayList<String> urls;
    public int stickerSize;
    public StickerClickListener listener;
    public StickerCallback callback;
    // true when the urls can be loaded as they are, without resolving them first
    public boolean encoded;

    /**
     * Called when Glide has finished loading the tapped sticker as a bitmap, which is after the
     * tap itself.
     */
    public interface StickerClickListener {
        void onStickerSelected(Bitmap sticker, StickerCallback callback);
    }

    /**
     * isDowloaderd must not be null, because it is unboxed into encoded; callback is passed along
     * unchanged with every selected bitmap.
     */
    public StickerAdapter(Context context, ArrayList<String> urls, int stickerSize, StickerClickListener listener, Boolean isDowloaderd, StickerCallback calla) {
        this.context = context;
        this.encoded = isDowloaderd;
        this.urls = urls;
        this.stickerSize = stickerSize;
        this.listener = listener;
        this.callback = calla;
    }

    @Override
    public void onBindViewHolder(@NonNull final StickerViewHolder holder, int position) {
        // Any exception while starting the load, for example from resolve, is printed, and that
        // row gets no new image request.
        try {
            String url = urls.get(position);
            if (!encoded) {
                Glide.with(context).load(ImageUrlResolver.resolve(url)).into(holder.imageView);
            } else {
                Glide.with(context)
                        .load(url)
                        .into(holder.imageView);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(context).inflate(R.layout.sticker_item, parent, false));
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public RelativeLayout wrapper;

        public StickerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.txt_vp_item_list);
            wrapper = itemView.findViewById(R.id.sticker_wrapper);
            // The holder registers itself once as the click listener, so onClick reads the
            // position at tap time through getAdapterPosition.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Each branch uses the same form of the URL that binding used for this flag, so the
            // bitmap handed on comes from the same source as the image shown in the row.
            if (!encoded) {
                Glide.with(context)
                        .asBitmap()
                        .load(ImageUrlResolver.resolve(urls.get(getAdapterPosition())))
                        .into(new CustomTarget<Bitmap>() {
                            // Each tap creates its own target and load, so two quick taps call
                            // onStickerSelected twice, each time with its own bitmap.
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                listener.onStickerSelected(resource, callback);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(urls.get(getAdapterPosition()))
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                listener.onStickerSelected(resource, callback);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                        });
            }
        }
    }
}
