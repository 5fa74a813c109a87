/*
 * Feeds a ViewPager2 with one fragment per item, and getItemCount makes the page count the list
 * size. Each fragment is built only when its page is needed.
 */
package onboardingadapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import onboardingmodel.OnboardingItem;
import remove.background.photo.editor.changebackground.onb.ui.OnboardingFragment;

/**
 * One OnboardingFragment a page, handed its item under "key_onboarding".
 */
public class OnboardingPagerAdapter extends FragmentStateAdapter {
    /**
     * The caller's list is kept as given, not copied.
     */
    private final ArrayList<OnboardingItem> items;

    public OnboardingPagerAdapter(FragmentActivity activity, ArrayList<OnboardingItem> items) {
        super(activity);
        this.items = items;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // ViewPager2 asks only for positions below getItemCount, so items.get stays in range.
        OnboardingFragment fragment = OnboardingFragment.newInstance();
        Bundle args = new Bundle();
        // The item travels in the arguments because they survive fragment re-creation;
        // putSerializable needs OnboardingItem to be Serializable.
        args.putSerializable("key_onboarding", items.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
