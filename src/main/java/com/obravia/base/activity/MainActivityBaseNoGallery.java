package com.obravia.base.activity;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.obravia.baseapp.R;
import com.obravia.baseapp.activity.MainActivityBase;
import com.obravia.libdrawer.fantasyslide.FantasyDrawerLayout;

/**
 * Main screen without a gallery tab: MainActivityBase with a navigation drawer, whose items the
 * subclass handles.
 */
public abstract class MainActivityBaseNoGallery extends MainActivityBase implements NavigationView.OnNavigationItemSelectedListener {
    public FantasyDrawerLayout drawerLayout;

    /** Runs after the content is set up; the tabs load their own data. */
    public void initData() {
    }

    public void shareApp(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.txt_share_app)));
    }
}
