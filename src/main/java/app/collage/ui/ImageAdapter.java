/*
 * Backs a grid of image thumbnails, each a square one third of the screen width with an overlay
 * view of the same size, filled by Glide from the GalleryItem's image path. Rows are inflated
 * once, sized, and their views cached in an ImageViewHolder stored as the view tag. Later calls
 * reuse that holder and only rebind the image and the click handler. A click hands the GalleryItem
 * itself to the OnImageClickListener set through setItemClickListener.
 */
package app.collage.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.obravia.photoeditor.collage.R;

import java.util.ArrayList;

import app.collage.gallery.GalleryItem;
import app.collage.listener.OnImageClickListener;

public class ImageAdapter extends ArrayAdapter<GalleryItem> {

    public Context context;

    public ArrayList<GalleryItem> images = new ArrayList<>();
    public int thumbSize = 0;
    public int itemLayoutId;
    public OnImageClickListener listener;

    public ImageAdapter(Context context, int layoutId, ArrayList<GalleryItem> imageList) {
        super(context, layoutId, imageList);
        this.itemLayoutId = layoutId;
        this.context = context;
        images = imageList;
        DisplayMetrics screenProperties = getDisplayMetrics((Activity) context);
        // Requires an Activity context because of the cast; for example, a 1080-pixel-wide screen
        // gives 360-pixel cells.
        this.thumbSize = screenProperties.widthPixels / 3;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageViewHolder imageThumbHolder;

        if (convertView == null) {
            Activity activity = (Activity) context;
            final LayoutInflater inflater = activity.getLayoutInflater();

            convertView = inflater.inflate(itemLayoutId, parent, false);
            imageThumbHolder = new ImageViewHolder();
            imageThumbHolder.imageView = ((ImageView) convertView.findViewById(R.id.imageItem));
            imageThumbHolder.clickView = ((ImageView) convertView.findViewById(R.id.click));
            imageThumbHolder.rootLayout = ((RelativeLayout) convertView.findViewById(R.id.layoutRoot));

            // The row height and both overlaid image views share thumbSize, which keeps each cell
            // square and makes the click overlay cover the whole image.
            imageThumbHolder.rootLayout.getLayoutParams().height = thumbSize;

            imageThumbHolder.imageView.getLayoutParams().width = thumbSize;
            imageThumbHolder.imageView.getLayoutParams().height = thumbSize;

            imageThumbHolder.clickView.getLayoutParams().width = thumbSize;
            imageThumbHolder.clickView.getLayoutParams().height = thumbSize;

            convertView.setTag(imageThumbHolder);
        } else {
            imageThumbHolder = (ImageViewHolder) convertView.getTag();
        }

        final GalleryItem image = images.get(position);

        // Unlike the album list, this passes the path string straight to Glide rather than
        // wrapping it in a File.
        Glide.with(context)
                .load(image.getImagePath())
                .placeholder(R.drawable.piclist_icon_default)
                .into(imageThumbHolder.imageView);

        final View finalConvertView = convertView;
        // The listener captures the item fetched for this position, so a recycled view reports the
        // image it now shows; clicks are ignored until a listener is set.
        convertView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (ImageAdapter.this.listener != null) {
                    ImageAdapter.this.listener.onImageClick(image);
                }
            }
        });
        return finalConvertView;
    }

    public static class ImageViewHolder {
        public ImageView imageView;
        public ImageView clickView;
        public RelativeLayout rootLayout;
    }

    public void setItemClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }
}
