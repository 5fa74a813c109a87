/*
 * Inflates the subclass's layout without attaching it to the container, then calls initData before
 * returning the view.
 */
package com.obravia.libappglobal.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutId(), then lets the subclass load its data.
 */
public abstract class BaseFragment extends Fragment {
    public abstract int getLayoutId();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // initData runs before onCreateView returns, so getView() is still null inside it.
        initData();
        return view;
    }
}
