/*
 * Hooks a drag-sort list calls to find slots, get offsets, swap and move items.
 */
package com.zaltatro.playerHD.widget;

import android.view.View;

public interface DragSortCallback {
    int getSlotIndex(int x, int y);

    int getItemOffset(int pos);

    void onSwap(int pos1, int pos2);

    void onItemMoved(View draggedView, View currentView, int currentPos);

}
