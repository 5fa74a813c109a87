/*
 * Sets the content view from getLayoutId() and then calls onContentReady(), once BaseActivity's
 * own onCreate setup has run.
 */
package com.obravia.baseapp.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class BaseAboutActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        onContentReady();
    }

}
