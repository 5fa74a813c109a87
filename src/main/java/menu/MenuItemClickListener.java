package menu;

import android.view.View;

/**
 * Receives a tap on a context-menu item, with the item's index in the menu's list.
 */
public interface MenuItemClickListener {
    void onMenuItemClick(View view, int position);
}
