package com.my.target;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for an obfuscated ad SDK badge view (t8_2.m).
 */
public class i_2 extends View {
    public i_2(Context context) {
        super(context);
    }
}
