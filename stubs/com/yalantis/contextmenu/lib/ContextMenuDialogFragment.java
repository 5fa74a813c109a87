/*
 * Builds the menu as a plain vertical list of icon-and-title rows that opens and closes with no
 * animation, unlike the yalantis library, whose menu animates its items in and out.
 */
package com.yalantis.contextmenu.lib;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import menu.MenuItemClickListener;

/**
 * Stand-in for the yalantis context-menu library (not served): a dialog with one row per
 * MenuObject (icon and title). A tap reports the row's index to the listener and closes the menu.
 */
public class ContextMenuDialogFragment extends DialogFragment {
    public static String i = "ContextMenuDialogFragment";

    public MenuParams menuParams = new MenuParams();
    public MenuItemClickListener itemClickListener;

    /** Creates the menu for the given settings. */
    public static ContextMenuDialogFragment f0(MenuParams menuParams) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        fragment.menuParams = menuParams;
        return fragment;
    }

    /** Sets the listener told of item taps. */
    public void g0(MenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int size = menuParams.actionBarSize;
        for (int index = 0; index < menuParams.menuObjects.size(); index++) {
            MenuObject item = menuParams.menuObjects.get(index);
            LinearLayout row = new LinearLayout(requireContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(requireContext());
            icon.setImageResource(item.resource);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(requireContext());
            title.setText(item.title);
            title.setPadding(size / 4, 0, size / 4, 0);
            row.addView(title);
            final int position = index;
            row.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onMenuItemClick(view, position);
                }
                dismissAllowingStateLoss();
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(menuParams.closableOutside);
        }
    }
}
