/*
 * A screen built on the base about activity. Its only added behavior is that the back icon, wired
 * once content is ready, finishes the screen when tapped.
 */
package remove.background.photo.editor.changebackground.activity;

import android.view.View;

import com.obravia.baseapp.activity.BaseAboutActivity;

import remove.background.photo.editor.changebackground.R;

public class AboutActivity extends BaseAboutActivity {
    @Override
    public void onContentReady() {
        findViewWithClick(R.id.ivBack, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558688;
    }
}
