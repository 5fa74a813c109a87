/*
 * Backs a list of albums, where each row shows a GalleryItem's name and path plus a thumbnail that
 * Glide loads from the item's image file. The constructor reads the screen width once to fix a
 * square thumbnail size and a smaller arrow icon size. getView applies those sizes only when it
 * first inflates a row, and afterwards reuses the AlbumViewHolder stored in the view tag. Clicks
 * are passed by position to an OnAlbumClickListener registered through setItemClickListener.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obravia.photoeditor.collage.R;

import java.io.File;
import java.util.ArrayList;

import app.collage.gallery.GalleryItem;
import app.collage.listener.OnAlbumClickListener;

public class AlbumAdapter extends ArrayAdapter<GalleryItem> {

    public Context context;
    /**
     * Replaced in the constructor by the same list handed to the ArrayAdapter superclass, so
     * getView reads the rows the base adapter counts.
     */
    public ArrayList<GalleryItem> albums = new ArrayList<>();
    public int thumbSize = 0;
    public int nextIconSize = 0;
    public int itemLayoutId;
    public OnAlbumClickListener listener;

    public AlbumAdapter(Context context, int layoutId, ArrayList<GalleryItem> imageList) {
        super(context, layoutId, imageList);
        this.itemLayoutId = layoutId;
        this.context = context;
        albums = imageList;
        // The cast means the context must be an Activity, and any other Context fails here with
        // ClassCastException. Example: a 1080-pixel-wide screen gives thumbSize 180 and
        // nextIconSize 45.
        DisplayMetrics screenProperties = getDisplayMetrics((Activity) context);
        this.thumbSize = screenProperties.widthPixels / 6;
        this.nextIconSize = thumbSize / 4;
    }

    /**
     * Fills a new DisplayMetrics from the window's default display, giving the screen size in
     * pixels.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlbumViewHolder imageThumbHolder;

        // Sizes are set only on inflation; a recycled view keeps the sizes it was given, and its
        // holder comes back from the tag set below.
        if (convertView == null) {
            Activity activity = (Activity) context;
            final LayoutInflater inflater = activity.getLayoutInflater();

            convertView = inflater.inflate(itemLayoutId, parent, false);
            imageThumbHolder = new AlbumViewHolder();
            imageThumbHolder.nameView = ((TextView) convertView.findViewById(R.id.name_album));
            imageThumbHolder.pathView = ((TextView) convertView.findViewById(R.id.path_album));
            imageThumbHolder.albumIcon = ((ImageView) convertView.findViewById(R.id.icon_album));
            imageThumbHolder.iconNext = ((ImageView) convertView.findViewById(R.id.iconNext));
            imageThumbHolder.rootLayout = ((RelativeLayout) convertView.findViewById(R.id.layoutRoot));

            imageThumbHolder.rootLayout.getLayoutParams().height = thumbSize;

            imageThumbHolder.albumIcon.getLayoutParams().width = thumbSize;
            imageThumbHolder.albumIcon.getLayoutParams().height = thumbSize;

            imageThumbHolder.iconNext.getLayoutParams().width = nextIconSize;
            imageThumbHolder.iconNext.getLayoutParams().height = nextIconSize;

            convertView.setTag(imageThumbHolder);
        } else {
            imageThumbHolder = (AlbumViewHolder) convertView.getTag();
        }

        // Text and image are rebound on every call, because a recycled row still shows its
        // previous album.
        final GalleryItem album = albums.get(position);
        imageThumbHolder.nameView.setText(album.getName());
        imageThumbHolder.pathView.setText(album.getPath());

        Glide.with(context).load(new File(album.getImagePath()))
                .placeholder(R.drawable.piclist_icon_default)
                .into(imageThumbHolder.albumIcon);

        final View finalConvertView = convertView;
        // A new listener is attached on each bind so the click reports this row's current
        // position, not the one the recycled view had before; with no listener set, clicks do
        // nothing.
        convertView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (AlbumAdapter.this.listener != null) {
                    AlbumAdapter.this.listener.onAlbumClick(position);
                }
            }
        });
        return finalConvertView;
    }

    public static class AlbumViewHolder {
        public TextView nameView;
        public TextView pathView;
        public RelativeLayout rootLayout;
        public ImageView albumIcon;
        public ImageView iconNext;
    }

    public void setItemClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }
}
