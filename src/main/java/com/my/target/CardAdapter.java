/*
 * Feeds a RecyclerView with card banners, each shown as a frame that holds an image view with a
 * transparent click overlay on top. Items are appended with addItems and dropped with clearItems.
 * Binding shows the banner's icon from an in-memory bitmap or starts an ImageLoader fetch, and
 * recycling cancels that fetch and removes the click handler. Binds and clicks go to the single
 * ItemClickListener in clickListener, which is read again each time, so it can be swapped or
 * cleared at any point.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ad.engine.AdBanner;
import ad.engine.CardBanner;
import ad.engine.DeviceInfo;
import ad.engine.ViewClickListener;
import media.ImageData;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

    public final List<CardBanner> items;
    public final Context context;
    public ItemClickListener clickListener;

    public CardAdapter(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * The first position is type 1, the last is type 2 and the others are 0; for example, 3 items
     * give 1, 0, 2. With a single item, position 0 is both first and last and gets 1, because that
     * test runs first.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else if (position == items.size() - 1) {
            return 2;
        }
        return 0;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final FixedSizeFrameLayout container = new FixedSizeFrameLayout(context);
        // Width is wrap-content, so the card's width comes from FixedSizeFrameLayout's measuring,
        // which falls back to fixedWidth when the parent passes a size of zero.
        container.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        final AspectImageView mediaView = new AspectImageView(context);
        DeviceInfo.setViewId(mediaView, "card_media_view");
        container.addView(mediaView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // Added after the image so it lies above it and receives taps over the whole card.
        final FrameLayout clickArea = new FrameLayout(context);
        // Background colours are set only if the parent is clickable when the holder is created; a
        // holder keeps whatever it got then.
        if (parent.isClickable()) {
            DeviceInfo.setBackgroundColors(clickArea, Color.TRANSPARENT, 0x44c5eaf8);
        }
        container.addView(clickArea, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        return new CardViewHolder(container,
                mediaView, clickArea);

    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(@NonNull CardViewHolder holder) {
        releaseViewHolder(holder);
    }

    /**
     * Besides emptying the list, this drops the listener, so later taps on overlays that are still
     * on screen find null and do nothing.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
        clickListener = null;
    }

    /**
     * The adapter position can be negative or past the end once items have been cleared, so the
     * bounds check avoids an index error. The image is cleared in every case, but a pending load
     * is cancelled only when the banner is still found.
     */
    public void releaseViewHolder(@NonNull CardViewHolder holder) {
        final int itemPosition = holder.getAdapterPosition();
        AdBanner banner = null;
        if (itemPosition >= 0 && itemPosition < items.size()) {
            banner = items.get(itemPosition);
        }
        holder.mediaView.setImageData(null);

        final ImageData imageData = banner!=null?banner.getIconImage():null;
        if (imageData != null) {
            ImageLoader.cancel(imageData, holder.mediaView);
        }
        // Removing the lambda stops a recycled holder from firing clicks for its old item.
        holder.clickArea.setOnClickListener(null);
    }

    public void bindItem(@NonNull CardViewHolder holder, int position) {
        // Each bind reports its position through onItemClick before the image is set.
        final ItemClickListener listener = clickListener;
        if (listener != null) {
            listener.onItemClick(position);
        }
        AdBanner banner = null;
        // Only the upper bound is checked, since RecyclerView binds with non-negative positions.
        if (position < items.size()) {
            banner = items.get(position);
        }
        final ImageData imageData = banner!=null?banner.getIconImage():null;
        // Placeholder dimensions come from the image data, so the view can size itself before the
        // bitmap arrives. A bitmap already present is shown at once; otherwise ImageLoader fetches
        // it, and releaseViewHolder cancels that fetch on recycle.
        if (imageData != null) {
            holder.mediaView.setPlaceholderDimensions(imageData.getWidth(), imageData.getHeight());
            final Bitmap bitmap = imageData.getBitmap();
            if (bitmap != null) {
                holder.mediaView.setImageBitmap(bitmap);
            } else {
                ImageLoader.load(imageData, holder.mediaView);
            }
        }

        // The description follows the position; for example, the third card is labelled card_2.
        holder.mediaView.setContentDescription("card_" + position);
        // The listener is read when the tap happens, not at bind time, so setClickListener or
        // clearItems also affect cards already bound. Each tap is reported with the value 1.
        holder.clickArea.setOnClickListener(v -> {
            final ItemClickListener current = clickListener;
            if (current != null) {
                current.onClick(v, 1);
            }
        });
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addItems(@NonNull List<CardBanner> items) {
        this.items.addAll(items);
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        public final AspectImageView mediaView;
        public final FrameLayout clickArea;

        public CardViewHolder(@NonNull FrameLayout container,
                       @NonNull AspectImageView mediaView,
                       @NonNull FrameLayout clickArea) {
            super(container);
            this.mediaView = mediaView;
            this.clickArea = clickArea;
        }
    }

    public static class FixedSizeFrameLayout extends FrameLayout {

        public int fixedWidth;
        public int fixedHeight;

        public FixedSizeFrameLayout(@NonNull Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            DetectTouchUtils.viewOnTouch("com.my.target", this, event);
            return super.dispatchTouchEvent(event);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            final int width = MeasureSpec.getSize(widthMeasureSpec);
            final int height = MeasureSpec.getSize(heightMeasureSpec);
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            // Each axis is handled on its own, keeping the incoming mode and replacing only a size
            // of zero. For example, an UNSPECIFIED width of 0 with fixedWidth 300 is measured as
            // UNSPECIFIED 300, while a width of 500 stays 500.
            int layoutWidth = width == 0 ? fixedWidth : width;
            int layoutHeight = height == 0 ? fixedHeight : height;
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(layoutWidth, widthMode),
                    MeasureSpec.makeMeasureSpec(layoutHeight, heightMode)
            );
        }
    }

    /**
     * Adds onItemClick, which bindItem calls with the position on each bind, alongside the
     * inherited click callback that overlay taps use.
     */
    public interface ItemClickListener extends ViewClickListener {
        void onItemClick(int position);
    }

}
