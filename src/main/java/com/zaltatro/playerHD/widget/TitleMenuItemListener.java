/*
 * Receives the MenuItem of the title-menu row the user released.
 */
package com.zaltatro.playerHD.widget;

import android.view.MenuItem;

public interface TitleMenuItemListener {

    public abstract void onItemSelected(MenuItem menuItem);
}
