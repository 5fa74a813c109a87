package po;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obravia.bratavel.activity.BrataVelTopicFragment;

import remove.background.photo.editor.changebackground.activity.ContentStoriesFragment;

/**
 * The main screen's two tabs: page 0 Home, page 1 Topic. Only the page on screen is resumed.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    public HomePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new ContentStoriesFragment() : new BrataVelTopicFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
