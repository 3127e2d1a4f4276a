/*
 * Passes the selected title menu item to showMenuItemTitle of the tab activity and does nothing
 * else.
 */
package com.zaltatro.playerHD.activity;

import android.view.MenuItem;

final class TitleBarTabMenuItemListener implements TitleMenuCallback {

    final BaseCommonTitleBarTabActivity activity;

    TitleBarTabMenuItemListener(BaseCommonTitleBarTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MenuItem item) {
        activity.showMenuItemTitle(item);
    }
}
