/*
 * A fragment that only supplies its layout to the base fragment, since initData has nothing to
 * load. CLASS_NAME holds the fully qualified class name.
 */
package remove.background.photo.editor.changebackground.activity;

import com.obravia.libappglobal.base.activity.BaseFragment;

import remove.background.photo.editor.changebackground.R;

public class AboutAppFragment extends BaseFragment {
    public static final String CLASS_NAME = AboutAppFragment.class.getName();

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about_app;
    }
}
