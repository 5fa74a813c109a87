package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obravia.photoeditor.collage.R;

import java.util.ArrayList;

/**
 * Square thumbnail cells over a list of file paths. The list is kept by reference, so a caller
 * that refills it only has to call notifyDataSetChanged. In video mode Glide shows a frame of the
 * video.
 */
public class AlbumGridAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<String> paths;
    /** 1 means images, 2 means videos. */
    public int mediaType = 1;

    public AlbumGridAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = ((GridView) parent).getColumnWidth();
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Glide.with(activity).load(paths.get(position)).placeholder(R.drawable.piclist_icon_default).into(imageView);
        return imageView;
    }
}
