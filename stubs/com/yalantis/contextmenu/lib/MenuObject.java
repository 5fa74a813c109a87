package com.yalantis.contextmenu.lib;

/**
 * Stand-in for the yalantis context-menu library (not served): one menu item, an optional title
 * and an icon resource.
 */
public class MenuObject {
    public String title;
    public int resource;

    public MenuObject() {
        this("");
    }

    public MenuObject(String title) {
        this.title = title;
    }

    /** Sets the icon resource. */
    public void r(int resource) {
        this.resource = resource;
    }
}
