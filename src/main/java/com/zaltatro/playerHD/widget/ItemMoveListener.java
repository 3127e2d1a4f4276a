/*
 * Receives the moved view, the view it landed on, and the drop position.
 */
package com.zaltatro.playerHD.widget;

import android.view.View;

public interface ItemMoveListener {
    void onItemMoved(View source, View target, int drop);
}
