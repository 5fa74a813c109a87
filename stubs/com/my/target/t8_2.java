package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ad.engine.DeviceInfo;

/**
 * Stand-in for an obfuscated ad SDK fullscreen promo view base (w8_2 lays it out): it creates the
 * child views, sizes in dp, and hides the video-only views until a banner needs them. No icon art
 * ships with it (w, x, y stay null) and no engine takes its clicks.
 */
public abstract class t8_2 extends ViewGroup implements View.OnClickListener {
    public final PaddedImageView b;
    public final View d, f, g, j, k, l, n, o, p, q, r, u, v, M;
    public final ImageView i;
    public final TextView s, t;
    public final i_2 m;
    public final x1_2.a_2 h;
    public Bitmap w, x, y;
    public final int B, C, D, E, F, G, H, I, J, K;
    public int N, O, Q;

    public t8_2(View icon, View container, x1_2.a_2 settings, View contentView, cf.o0_2 placement, Context context) {
        super(context);
        h = settings;
        k = add(icon);
        M = contentView == null ? null : add(contentView);
        d = add(new View(context));
        f = add(new View(context));
        g = add(new View(context));
        l = add(new View(context));
        m = (i_2) add(new i_2(context));
        o = add(new View(context));
        p = add(new View(context));
        q = add(new View(context));
        r = add(new View(context));
        s = (TextView) add(new TextView(context));
        t = (TextView) add(new TextView(context));
        u = add(new View(context));
        v = add(new View(context));
        b = new PaddedImageView(context);
        i = new ImageView(context);
        j = new View(context);
        n = new View(context);
        B = DeviceInfo.dpToPx(16, context);
        C = DeviceInfo.dpToPx(64, context);
        D = DeviceInfo.dpToPx(4, context);
        E = DeviceInfo.dpToPx(28, context);
        F = DeviceInfo.dpToPx(4, context);
        G = DeviceInfo.dpToPx(16, context);
        H = DeviceInfo.dpToPx(48, context);
        I = DeviceInfo.dpToPx(48, context);
        J = DeviceInfo.dpToPx(12, context);
        K = DeviceInfo.dpToPx(8, context);
    }

    public final View add(View view) {
        addView(view);
        return view;
    }

    /** Wide enough (640 dp) for the panel beside the media. */
    public boolean b(int width) {
        return DeviceInfo.scale(width) >= 640;
    }

    public void setBanner(cf.k_2 banner) {
        g.setVisibility(GONE);
        b.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
    }
}
