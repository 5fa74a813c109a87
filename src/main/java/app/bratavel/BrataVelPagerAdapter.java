/*
 * Serves a caller-built list of fragments to a ViewPager through FragmentStatePagerAdapter, so the
 * page count and page order come straight from that list and getItem returns the stored instance
 * rather than creating a new one.
 */
package app.bratavel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class BrataVelPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Fragment> fragments;

    public BrataVelPagerAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
