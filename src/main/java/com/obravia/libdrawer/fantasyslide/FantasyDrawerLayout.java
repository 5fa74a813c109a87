package com.obravia.libdrawer.fantasyslide;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout whose content moves with a drawer: while the drawer on a side opens, the content
 * shrinks to the scale set for that side and rises to the elevation set for it. A side given
 * useCustomBehavior also pushes the content aside with the drawer, with no scrim over it.
 */
public class FantasyDrawerLayout extends DrawerLayout {
    private final SparseArray<Float> scales = new SparseArray<>();
    private final SparseArray<Float> elevations = new SparseArray<>();
    private final SparseArray<Boolean> custom = new SparseArray<>();

    public FantasyDrawerLayout(Context context) {
        this(context, null);
    }

    public FantasyDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FantasyDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                moveContent(drawerView, slideOffset);
            }
        });
    }

    private int side(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    public void setViewScale(int gravity, float scale) {
        scales.put(side(gravity), scale);
    }

    public void setViewElevation(int gravity, float elevation) {
        elevations.put(side(gravity), elevation);
    }

    public void useCustomBehavior(int gravity) {
        custom.put(side(gravity), true);
        setScrimColor(Color.TRANSPARENT);
    }

    private void moveContent(View drawerView, float offset) {
        int side = side(((LayoutParams) drawerView.getLayoutParams()).gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View content = getChildAt(i);
            if (content == drawerView || ((LayoutParams) content.getLayoutParams()).gravity != Gravity.NO_GRAVITY) {
                continue;
            }
            float scale = 1f - (1f - scales.get(side, 1f)) * offset;
            content.setScaleX(scale);
            content.setScaleY(scale);
            // Capped at the drawer's own elevation (DrawerLayout sets it in dp), so the drawer,
            // drawn after the content, stays above it at every density.
            content.setElevation(Math.min(elevations.get(side, 0f) * offset, drawerView.getElevation()));
            if (custom.get(side, false)) {
                content.setTranslationX(drawerView.getWidth() * offset * (side == Gravity.LEFT ? 1 : -1));
            }
        }
    }
}
