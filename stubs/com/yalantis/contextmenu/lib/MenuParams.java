package com.yalantis.contextmenu.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the yalantis context-menu library (not served): the settings of one menu.
 */
public class MenuParams {
    public int actionBarSize;
    public List<MenuObject> menuObjects = new ArrayList<>();
    public boolean closableOutside;

    /** Sets the height of each item row, in px. */
    public void m(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    /** Sets whether a tap outside the items closes the menu. */
    public void n(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }

    /** Sets the items, in display order. */
    public void o(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }
}
