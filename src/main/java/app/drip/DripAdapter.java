/*
 * Shows drip backgrounds in a RecyclerView and turns a tap into a bitmap for the caller's
 * ImageCallback. The constructor pairs each background name with the URL the resolver gives for
 * it. Binding loads that preview through Glide, shows an extra marker past position 9, and shows
 * the highlight only on selectedPosition. A tap records the selection, asks the DripDialog to show
 * loading, gets the bitmap either asynchronously through Glide for http URLs or directly through
 * BitmapLoader otherwise, then calls back and ends loading; notifyDataSetChanged rebinds every row
 * so the highlight follows.
 */
package app.drip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obravia.drip.R;
import com.obravia.drip.activity.DripDialog;

import app.content.BackgroundItem;
import app.content.BitmapLoader;
import app.loader.ImageLoader;
import remote.ImageUrlResolver;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

/**
 * Lists the drip backgrounds. Index 0 is always the "none" entry, so background i of
 * ImageUrlResolver.DRIP_BACKGROUNDS sits at position i + 1.
 */
public class DripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ImageView selectedImage = null;
    /**
     * -1 matches no position, so no row is highlighted until the first tap.
     */
    public int selectedPosition = -1;
    public ImageCallback listener;
    public Context context;
    public DripDialog dialog;
    public ImageLoader imageLoader;
    public ArrayList<BackgroundItem> items = new ArrayList<>();
    public ImageView lastIconView = null;

    public RecyclerView recyclerView;

    public ProgressDialog progressDialog;

    public interface ImageCallback {
        void onIconSelected(ImageView view, Bitmap bitmap, int position);
    }

    public DripAdapter(DripDialog dripDialog, ImageCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
        this.dialog = dripDialog;
        this.imageLoader = new ImageLoader(this.context);
        // The none entry stores the literal none as both preview and path, and the click handler
        // checks for it to send an empty selection.
        items.add(new BackgroundItem("none", "none"));
        for (int i = 0; i < ImageUrlResolver.DRIP_BACKGROUNDS.length; i++) {
            items.add(new BackgroundItem(ImageUrlResolver.DRIP_BACKGROUNDS[i], ImageUrlResolver.getImageUrl(ImageUrlResolver.DRIP_BACKGROUNDS[i])));
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
	}

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drip_background_recycler_view_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ThemeViewHolder themeHolder = (ThemeViewHolder) holder;
        final ImageView icon = themeHolder.bindIcon(items.get(position).preview);
        // Positions 10 and up carry the extra marker; because the none entry comes first, marking
        // starts at background index 9, the tenth background.
        if (position > 9) {
            themeHolder.premiumView.setVisibility(View.VISIBLE);
        } else {
            themeHolder.premiumView.setVisibility(View.GONE);
        }
        if(selectedPosition==position){
            themeHolder.highlightView.setVisibility(View.VISIBLE);
        }else {
            themeHolder.highlightView.setVisibility(View.INVISIBLE);
        }
        // The handler is rebuilt on each bind so it captures the icon view and position this
        // holder now shows.
        holder.itemView.setOnClickListener(new ItemClickListener(this, icon, position));
    }

    class ItemClickListener implements View.OnClickListener {

        final ImageView icon;
        final int position;
        final DripAdapter adapter;

        ItemClickListener(DripAdapter adapter, ImageView icon, int position) {
            this.adapter = adapter;
            this.icon = icon;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Loading is turned on before branching, and every branch turns it off; the http
            // branch does so only once Glide reports success or failure.
            adapter.dialog.showLoading(true);
            if (adapter.selectedImage != null) {
                adapter.updateHighlight(adapter.selectedImage, true);
            }
            adapter.updateHighlight(icon, false);
            adapter.selectedPosition = position;
            adapter.selectedImage = icon;
            // path holds the resolved URL and preview holds the background name, so the none check
            // uses preview while loading uses path.
            String url = items.get(position).path;
            if ("none".equals(items.get(position).preview)) {
                // Choosing none reports a null view, a null bitmap and position 0, then ends
                // loading at once without fetching any image.
                adapter.listener.onIconSelected(null, null, 0);
                adapter.dialog.showLoading(false);
            } else if (url.startsWith("http")) {
                BitmapLoadTarget target = new BitmapLoadTarget(this);
                // The load is asynchronous: the callback arrives later on the target, after
                // notifyDataSetChanged below has already rebound the rows.
                Glide.with(adapter.context).asBitmap().load(url).into(target);
            } else {
                // Non-http paths are decoded synchronously on the click thread before the
                // callback.
                adapter.listener.onIconSelected(icon, BitmapLoader.load(adapter.context, url), position);
                adapter.dialog.showLoading(false);
            }
            adapter.notifyDataSetChanged();
        }

        class BitmapLoadTarget extends SimpleTarget<Bitmap> {
            final ItemClickListener itemListener;

            BitmapLoadTarget(ItemClickListener itemClickListener) {
                this.itemListener = itemClickListener;
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
                itemListener.adapter.hideProgress();
                itemListener.adapter.listener.onIconSelected(itemListener.icon, bitmap, itemListener.position);
                itemListener.adapter.dialog.showLoading(false);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                itemListener.adapter.dialog.showLoading(false);
                itemListener.adapter.hideProgress();
                // On failure the callback still fires with the tapped view and position but a null
                // bitmap, so a listener must handle null here as well as for the none entry.
                itemListener.adapter.listener.onIconSelected(itemListener.icon, null, itemListener.position);
            }
        }

    }

    /**
     * Dismisses progressDialog on the UI thread, and only when it exists and is showing, so
     * calling this with no dialog open does nothing.
     */
    public void hideProgress() {
        ((Activity) context).runOnUiThread(new Thread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }));
    }

    public void updateHighlight(final ImageView imageView, boolean isHide) {
        // Intentionally empty; the selection is shown by the highlight view.
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public ImageView highlightView;
        public ImageView premiumView;

        public ThemeViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.drip_image_view_icon);
            this.highlightView = (ImageView) view.findViewById(R.id.drip_highlight);
            this.premiumView = (ImageView) view.findViewById(R.id.premium_img);
        }

        /**
         * Resolves the preview name to a URL for Glide; the none entry uses its own drawable as
         * both placeholder and error image, so it shows something even when the load fails.
         */
        public ImageView bindIcon(String str) {
            if ("none".equals(str)) {
                Glide.with(context).load(ImageUrlResolver.getImageUrl(str)).placeholder(R.drawable.ic_theme_none_select).error(R.drawable.ic_theme_none_select).into(this.iconView);
            } else {
                Glide.with(context).load(ImageUrlResolver.getImageUrl(str)).placeholder(R.drawable.default_load_image).error(R.drawable.default_load_error).into(this.iconView);
            }
            if ("none".equals(str)) {
                // Keeps the icon view most recently bound to the none entry; because views are
                // recycled, this view may later show another background.
                DripAdapter.this.lastIconView = this.iconView;
            }
            return this.iconView;
        }

    }
}
