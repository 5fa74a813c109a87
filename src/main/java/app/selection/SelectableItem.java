/*
 * Pairs a display name with a GPUImage filter, kept in the loader field, and a selection flag that
 * starts false and is changed through setSelected.
 */
package app.selection;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class SelectableItem {
    public String name;
    public boolean selected = false;
    public GPUImageFilter loader;

    public SelectableItem(String name, GPUImageFilter filter) {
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
