package com.zaltatro.playerHD.widget;

import android.view.MenuItem;

/**
 * Listener used when the user selects an item from the menu.
 */
public interface ContextMenuItemSelectedListener {

    /**
     * The user selected the given <code>item</code> from the <code>host</code> menu.
     * 
     * @param host
     *            The ContextMenu that hosts the item
     * @param item
     *            The selected item in the menu
     */
    public void onMenuItemSelected(ContextMenuPopup host, MenuItem item);
}
