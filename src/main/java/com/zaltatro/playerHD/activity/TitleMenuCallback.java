/*
 * Callback through which TitleMenuDialog reports the MenuItem of the row a touch was released on.
 */
package com.zaltatro.playerHD.activity;

import android.view.MenuItem;

public interface TitleMenuCallback {

    void onItemSelected(MenuItem item);
}
