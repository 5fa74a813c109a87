package app.selection;

import app.filter.BlendFilter;

/**
 * Pairs a display name with a filter and a selection flag. Items always start unselected.
 */
public class SelectableItem {
    public String name;
    public boolean selected = false;
    public BlendFilter loader;

    public SelectableItem(String name, BlendFilter filter) {
        this.name = name;
        this.loader = filter;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
