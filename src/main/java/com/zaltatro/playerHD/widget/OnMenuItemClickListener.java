/*
 * Receives the MenuItem that a tapped row stands for.
 */
package com.zaltatro.playerHD.widget;

import android.view.MenuItem;

public interface OnMenuItemClickListener {
    void onMenuItemClick(MenuItem item);
}
