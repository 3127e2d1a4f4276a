/*
 * Notified with an item's position when that item is selected.
 */
package com.zaltatro.playerHD.widget;

public interface ItemSelectionListener {
    void onSelected(int pos);
}
