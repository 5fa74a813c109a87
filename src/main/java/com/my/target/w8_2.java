/*
 * Lays out a view group in one of two arrangements, chosen by its shape, using children and sizes
 * held in fields of t8_2. onMeasure fits M, k and o to the aspect ratio stored in N and O and
 * sizes the fixed-size children. It then calls h when the width is less than the height and f
 * otherwise. onLayout likewise calls g when the width is at least the height and i otherwise, then
 * places n, i and j over the rectangle covered by M and k. setBanner fills N and O, so until it
 * finds a positive size the media is measured to the full available size.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class w8_2 extends t8_2 {

    /**
     * All arguments go to the super constructor; b, i, j, n and the container are then appended as
     * children in that order.
     */
    public w8_2(View icon, View container, x1_2.a_2 settings, View contentView, cf.o0_2 placement, Context context) {
        super(icon, container, settings, contentView, placement, context);

        addView(b);
        addView(i);
        addView(j);
        addView(n);
        addView(container);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The event is reported to DetectTouchUtils before normal dispatch, and the result of the
        // default dispatch is returned unchanged.
        DetectTouchUtils.viewOnTouch("com.my.target", this, motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Hides s, t and p and shows f, then measures according to b(width); q is always measured
     * exactly to f's measured size so the two match.
     */
    public final void f(int width, int height) {
        s.setVisibility(View.GONE);
        t.setVisibility(View.GONE);
        p.setVisibility(View.GONE);
        f.setVisibility(View.VISIBLE);
        if (b(width)) {
            u.setVisibility(View.VISIBLE);
            q.setVisibility(View.GONE);
            cf.l2_2.k(u, width, height, View.MeasureSpec.AT_MOST);
            // A missing M counts as width 0 in the values passed to cf.l2_2.g, whose result is
            // subtracted from width to give f's cap in both directions.
            int mediaWidth = M != null ? M.getMeasuredWidth() : 0;
            int panelWidth = width - cf.l2_2.g(new int[]{mediaWidth, k.getMeasuredWidth()});
            cf.l2_2.k(f, panelWidth, panelWidth, View.MeasureSpec.AT_MOST);
            cf.l2_2.k(q, f.getMeasuredWidth(), f.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
            return;
        }
        u.setVisibility(View.GONE);
        q.setVisibility(View.VISIBLE);
        cf.l2_2.k(f, width, height, View.MeasureSpec.AT_MOST);
        cf.l2_2.k(q, f.getMeasuredWidth(), f.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
    }

    // Wide layout: media on the left, panel to the right of it
    public final void g(int left, int top, int right, int bottom) {
        // d is used when visible, otherwise v; d is offset by J - F instead of J, so with J 30 and
        // F 10 it gets top + 20 rather than top + 30.
        View view = d.getVisibility() == View.VISIBLE ? d : v;
        int viewLeft = view == d ? J - F : J;
        cf.l2_2.t(view, top + viewLeft, (right - left) - viewLeft);
        if (b(right - left)) {
            cf.l2_2.l(k, left, top, k.getMeasuredWidth() + left, bottom);
            cf.l2_2.l(M, left, top, (M != null ? M.getMeasuredWidth() : 0) + left, bottom);
            // Each of these four lookups falls back to k when M is null, so o's rectangle always
            // comes from a non-null view.
            View view2 = M == null ? k : M;
            int mediaLeft = view2.getLeft();
            View view3 = M == null ? k : M;
            int mediaRight = view3.getRight();
            View view4 = M == null ? k : M;
            int mediaBottom = view4.getBottom();
            View view5 = M == null ? k : M;
            int mediaTop = view5.getTop();
            int labelLeft = J;
            int max = cf.l2_2.g(mediaRight, k.getRight()) + labelLeft;
            int max2 = cf.l2_2.g(l.getMeasuredHeight(), u.getMeasuredHeight());
            int margin = F;
            cf.l2_2.i(labelLeft, max, max2 + margin, margin, l, u);
            o.layout(mediaLeft, mediaTop, mediaRight, mediaBottom);
            f.layout(cf.l2_2.g(mediaRight, k.getRight()), top, right, bottom);
            // Laying p out at 0,0,0,0 gives it zero size in this arrangement even if it was
            // measured.
            p.layout(0, 0, 0, 0);

            int maxRight = Math.max(k.getRight(), mediaRight);
            int inset = J - F;
            cf.l2_2.C(b, bottom - inset, maxRight - inset);
            h.a(false);
            cf.l2_2.z(q, bottom, f.getLeft());
            // m's width depends on which of d and v is visible: d.left - B + F, else v.left - B,
            // else right - J.
            int width = d.getVisibility() == View.VISIBLE
                    ? d.getLeft() - B + F
                    : v.getVisibility() == View.VISIBLE
                    ? v.getLeft() - B
                    : right - J;
            cf.l2_2.t(m, J, width);
            return;
        }

        // Taken when b(right - left) is false: k and M get the whole bounds, o copies k's
        // resulting rectangle, and b's and m's positions derive from f's top.
        cf.l2_2.z(l, J, J);
        cf.l2_2.F(f, bottom - top, left);
        cf.l2_2.l(k, left, top, right, bottom);
        cf.l2_2.l(M, left, top, right, bottom);
        o.layout(k.getLeft(), k.getTop(), k.getRight(), k.getBottom());
        p.layout(0, 0, 0, 0);
        cf.l2_2.z(q, f.getTop(), f.getLeft());
        cf.l2_2.C(b, f.getTop() - (B - F), right - (J - F));
        // m is anchored B - F above b's new top, so b must be placed first.
        int max4 = b.getTop() - (B - F);
        i_2 badge = m;
        int margin = J;
        cf.l2_2.C(badge, max4, right - margin);
        h.a(true);
    }

    public final void h(int width, int height) {
        f.setVisibility(View.VISIBLE);
        p.setVisibility(View.VISIBLE);
        q.setVisibility(View.VISIBLE);
        u.setVisibility(View.GONE);
        cf.l2_2.k(f, width - E, height, View.MeasureSpec.AT_MOST);
        cf.l2_2.k(p, width, f.getMeasuredHeight(), View.MeasureSpec.EXACTLY);

        int mediaHeight = M != null ? M.getMeasuredHeight() : 0;
        int maxContentHeight = cf.l2_2.g(new int[]{mediaHeight, k.getMeasuredHeight()});
        // Hide the first text when the media takes too much of the height
        if (((double) maxContentHeight) * 1.6 > height) {
            s.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(t.getText())) {
                t.setVisibility(View.VISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(s.getText())) {
                s.setVisibility(View.VISIBLE);
            } else {
                s.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(t.getText())) {
                t.setVisibility(View.GONE);
            } else {
                t.setVisibility(View.VISIBLE);
            }
        }

        // With width 720 and B 20, textWidth is 680 and r may use at most 640 minus m's and l's
        // measured widths, which onMeasure sets before calling this method.
        int doubleMargin = 2 * B;
        int textWidth = width - doubleMargin;
        int textHeight = height - doubleMargin;
        int width2 = textWidth - (B * 2) - m.getMeasuredWidth() - l.getMeasuredWidth();
        r.measure(View.MeasureSpec.makeMeasureSpec(width2, MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(I, MeasureSpec.EXACTLY));
        cf.l2_2.k(s, textWidth, textHeight, View.MeasureSpec.AT_MOST);
        cf.l2_2.k(t, textWidth, textHeight, View.MeasureSpec.AT_MOST);
        cf.l2_2.k(q, width, height, MeasureSpec.EXACTLY);
    }

    // Tall layout: media at the top, texts centred in the space below it
    public final void i(int left, int top, int right, int bottom) {
        View view = d.getVisibility() == View.VISIBLE ? d : v;
        int offset = view == d ? B - F : B;
        cf.l2_2.t(view, top + offset, right - left - offset);
        cf.l2_2.z(f, top, left);
        cf.l2_2.l(r, 0, bottom - G - r.getMeasuredHeight(), right, bottom - G);
        cf.l2_2.l(M, left, top, right, bottom);
        // k is laid out only with a non-zero measured size; otherwise its previous bounds stay and
        // still feed the calculations below.
        if (k.getMeasuredWidth() > 0 && k.getMeasuredHeight() > 0) {
            cf.l2_2.l(k, left, top, right, bottom);
        }

        int leftVar = M != null ? M.getLeft() : 0;
        int topVar = M != null ? M.getTop() : 0;
        int rightVar = cf.l2_2.g(new int[]{M != null ? M.getRight() : 0, k.getRight()});
        int bottomVar = cf.l2_2.g(new int[]{M != null ? M.getBottom() : 0, k.getBottom()});
        o.layout(leftVar, topVar, rightVar, bottomVar);
        // t's height plus half a margin, plus a margin and s when s is shown; t 60, s 80 and B 20
        // give 60 + 10 + 20 + 80 = 170.
        int textBlockHeight = t.getMeasuredHeight() + (B / 2);
        if (s.getVisibility() == View.VISIBLE) {
            textBlockHeight += B + s.getMeasuredHeight();
        }
        // Centres each text between the B margins: width 720, B 20 and s 300 wide put s at 20 +
        // (680 - 300) / 2 = 210.
        int firstTextX = B + ((right - left - (B * 2)) - s.getMeasuredWidth()) / 2;
        int secondTextX = B + ((right - left - (B * 2)) - t.getMeasuredWidth()) / 2;
        int textRegionStart = cf.l2_2.g(k.getBottom(), bottomVar);
        // If the block fits above r it is centred in the gap, e.g. start 400, r top 800 and block
        // 170 give 400 + 115 = 515; otherwise only t is placed, B above r, and s collapses to zero
        // size.
        if (textBlockHeight < r.getTop() - textRegionStart) {
            int textTop = textRegionStart + (((r.getTop() - textRegionStart) - textBlockHeight) / 2);
            cf.l2_2.z(s, textTop, firstTextX);
            int secondTop = cf.l2_2.g(textTop, s.getBottom() + K);
            cf.l2_2.z(t, secondTop, secondTextX);
        } else {
            int secondTop = r.getTop() - B;
            cf.l2_2.F(t, secondTop, secondTextX);
            s.layout(0, 0, 0, 0);
        }
        // The first of s, t and r with a positive top sets q's top, B above it; a collapsed s has
        // top 0 and is skipped.
        View topView = s.getTop() > 0 ? s : (t.getTop() > 0 ? t : r);
        int panelTop = topView.getTop() - B;
        cf.l2_2.z(p, f.getTop(), f.getLeft());
        cf.l2_2.z(q, panelTop, left);
        int soundButtonTop = Math.min(q.getTop(), Math.max(bottomVar, k.getBottom()));
        cf.l2_2.C(b, soundButtonTop - (B - F), right - (B - F));
        // True when k reaches below q's top by more than a tenth of its measured height: k 500
        // tall ending at 600 with q at 540 gives 60 > 50.
        boolean overlaps = k.getBottom() - q.getTop() > (double) k.getMeasuredHeight() * 0.1d;
        h.a(overlaps);
        int anchorBottom = g.getVisibility() == View.VISIBLE ? g.getTop() : bottom;
        cf.l2_2.C(m, anchorBottom - B, right - B);
        cf.l2_2.F(l, anchorBottom - B, B);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // g is placed before either arrangement runs, because i anchors m and l to g's top when g
        // is visible.
        if (g.getVisibility() == View.VISIBLE) {
            cf.l2_2.F(g, bottom - top, left);
        }
        // A square view takes the wide path, matching onMeasure, which calls f whenever the width
        // is not less than the height.
        if (right - left >= bottom - top) {
            g(left, top, right, bottom);
        } else {
            i(left, top, right, bottom);
        }
        // With M null, left and top come from k, and M's right and bottom count as 0 in the values
        // passed to cf.l2_2.g.
        View media = M == null ? k : M;
        int mediaLeft = media.getLeft();
        View media2 = M == null ? k : M;
        int mediaTop = media2.getTop();
        int mediaRight = cf.l2_2.g(new int[]{M != null ? M.getRight() : 0, k.getRight()});
        int mediaBottom = cf.l2_2.g(new int[]{M != null ? M.getBottom() : 0, k.getBottom()});
        if (n.getVisibility() == View.VISIBLE) {
            cf.l2_2.l(n, mediaLeft, mediaTop, mediaRight, mediaBottom);
        }
        if (i.getVisibility() != View.VISIBLE) {
            return;
        }
        // i alone is stretched over the whole rectangle; with j also visible both are centred as
        // one row instead.
        if (j.getVisibility() != View.VISIBLE) {
            cf.l2_2.l(i, mediaLeft, mediaTop, mediaRight, mediaBottom);
            return;
        }
        // Centre the image and the view beside it over the media
        int iconX = (mediaRight - mediaLeft - (i.getMeasuredWidth() +
                j.getMeasuredWidth() + B)) / 2 +
                mediaLeft;
        int iconY = (mediaBottom - mediaTop - i.getMeasuredHeight()) / 2 +
                mediaTop;
        // For a rectangle 1000 wide starting at 0, i 100 wide, j 200 wide and B 20, i starts at
        // (1000 - 320) / 2 = 340 and j at i's right plus 20, both on the same top.
        cf.l2_2.z(i, iconY, iconX);
        cf.l2_2.z(j, iconY, i.getRight() + B);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int mediaWidth = width;
        int mediaHeight = height;
        // Fit the media into the available space keeping its aspect ratio
        if (N > 0 && O > 0) {
            float sourceWidth = N;
            float sourceHeight = O;
            float aspect = sourceWidth / sourceHeight;
            float widthScale = width / sourceWidth;
            // Width is the tighter limit when width / N is the smaller scale: 1000 by 800 with a
            // 1600 by 900 source gives 0.625 against about 0.89, so the height becomes 1000 /
            // 1.78, truncated to 562.
            boolean adjusted = Math.min(widthScale, height / sourceHeight) == widthScale && aspect > 0.0F;

            if (adjusted) {
                mediaHeight = (int) ((float) width / aspect);
            } else {
                mediaWidth = (int) ((float) height * aspect);
            }
        }

        cf.l2_2.k(M, mediaWidth, mediaHeight, MeasureSpec.AT_MOST);
        cf.l2_2.k(k, mediaWidth, mediaHeight, MeasureSpec.AT_MOST);
        cf.l2_2.k(o, mediaWidth, mediaHeight, MeasureSpec.EXACTLY);
        cf.l2_2.k(l, H, H, MeasureSpec.AT_MOST);
        // b, d and m get E plus F on each side while v gets only E, which is why the arrangements
        // offset d by F less than v.
        cf.l2_2.k(b, E + F * 2, E + F * 2, MeasureSpec.EXACTLY);
        cf.l2_2.k(d, E + F * 2, E + F * 2, MeasureSpec.EXACTLY);
        cf.l2_2.k(v, E, E, MeasureSpec.EXACTLY);
        cf.l2_2.k(m, E + F * 2, E + F * 2, MeasureSpec.EXACTLY);

        if (width < height) {
            h(width, height);
        } else {
            f(width, height);
        }

        // j is measured only when i is visible, because its height is set exactly to i's measured
        // height.
        if (i.getVisibility() == View.VISIBLE) {
            cf.l2_2.k(i, C, C, MeasureSpec.EXACTLY);
            if (j.getVisibility() == View.VISIBLE) {
                j.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(i.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }

        cf.l2_2.k(n, C, C, MeasureSpec.EXACTLY);
        cf.l2_2.k(g, width, D, MeasureSpec.EXACTLY);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setBanner(@NonNull cf.k_2 banner) {
        super.setBanner(banner);

        cf.b0_2 videoBanner = banner.F0();
        // Without F0 data only the superclass update applies, and none of the state below changes.
        if (videoBanner == null) {
            return;
        }
        g.setVisibility(VISIBLE);
        b.setVisibility(VISIBLE);
        b.setOnClickListener(this);

        boolean isSilent = videoBanner.B0();
        if (isSilent) {
            b.setBitmap(x, false);
            b.setContentDescription("sound_off");
        } else {
            b.setBitmap(w, false);
            b.setContentDescription("sound_on");
        }

        i.setImageBitmap(y);
        Q = 0;
        if (M != null) {
            M.setOnClickListener(this);
        }

        o.setOnClickListener(this);

        // Take the media size from the video, then its fallback, then the image
        cf.l0_2 adSize = (gf.f_2) videoBanner.V0();
        cf.l0_2 mAdSize = videoBanner.w0();
        // Later sources are tried only while N or O is not positive, so when V0 is null a positive
        // size left from an earlier banner is kept and w0 and r are not consulted.
        if (adSize != null) {
            N = adSize.d();
            O = adSize.b();
        }
        if ((N <= 0 || O <= 0) && mAdSize != null) {
            N = mAdSize.d();
            O = mAdSize.b();
        }
        if ((N <= 0 || O <= 0)) {
            gf.d_2 imageData = banner.r();
            if (imageData != null) {
                N = imageData.d();
                O = imageData.b();
                if (N <= 0 || O <= 0) {
                    // The bitmap's pixel size is used last, only when the image data reports no
                    // positive size.
                    Bitmap bitmap = imageData.h();
                    if (bitmap != null) {
                        N = bitmap.getWidth();
                        O = bitmap.getHeight();
                    }
                }
            }
        }
    }
}
