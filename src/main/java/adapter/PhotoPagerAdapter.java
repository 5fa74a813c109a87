/*
 * Pages through file paths in a ViewPager, each page a fit-centred ImageView loaded by Glide.
 * instantiateItem adds the view to the container and returns that same view as the page key.
 * destroyItem removes it, and isViewFromObject matches view and key by identity.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One full-screen page per file path. getItemPosition answers POSITION_NONE, so
 * notifyDataSetChanged rebuilds the pages from the current list.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    public Activity activity;
    public ArrayList<String> paths;

    public PhotoPagerAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(activity).load(paths.get(position)).fitCenter().into(imageView);
        // The pager keeps only the returned key and expects the page to be in the container
        // already, so the view has to be added here.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // On a data change every page counts as gone, so all pages are rebuilt and each visible
        // image is loaded again.
        return POSITION_NONE;
    }
}
