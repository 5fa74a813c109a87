/*
 * Feeds a ViewPager2 with one fragment per banner item. createFragment builds a PhotoFragmentMain
 * for the adapter's type, passes it its item through the fragment arguments, and relays the
 * fragment's tap callback to the adapter's listener. The item list is held by reference, so the
 * page count follows whatever the caller's list holds.
 */
package adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import banner.BannerItem;

import remove.background.photo.editor.changebackground.fragment.PhotoFragmentMain;

/**
 * One PhotoFragmentMain page per banner item; a tap on a page reaches the listener with its item.
 */
public class BannerAdapter extends FragmentStateAdapter {
    private final ArrayList<BannerItem> items;
    private final BannerItemListener listener;
    private final String type;

    public interface BannerItemListener {
        void onBannerClick(BannerItem item);
    }

    public BannerAdapter(FragmentActivity activity, ArrayList<BannerItem> items, BannerItemListener listener, String type) {
        super(activity);
        this.items = items;
        this.listener = listener;
        this.type = type;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        PhotoFragmentMain fragment = PhotoFragmentMain.newInstance(type);
        Bundle args = new Bundle();
        // The item goes in as a Serializable argument under the key "key photo". Fragment
        // arguments are kept when the state adapter recreates a page, so the item survives that.
        args.putSerializable("key photo", items.get(position));
        fragment.setArguments(args);
        // Whatever the fragment reports on a tap is handed unchanged to the BannerItemListener
        // given at construction.
        fragment.setListener(photo -> listener.onBannerClick(photo));
        return fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
