package com.my.target;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an obfuscated ad SDK viewability tracker base: a holds its stats; d() stops it.
 */
public abstract class n_2 {
    public final a0_2 config;
    public final List a;
    public boolean stopped;

    public n_2(a0_2 config, ArrayList stats) {
        this.config = config;
        this.a = stats;
    }

    public abstract void c(boolean visible, float ratio, View view);

    public abstract void b(View view);

    public abstract void e();

    public void d() {
        stopped = true;
    }
}
