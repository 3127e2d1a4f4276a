/*
 * Menu item callback that hands the chosen item to showMenuItemTitle of BaseCommonTitleBarActivity
 * and does nothing else.
 */
package com.zaltatro.playerHD.activity;

import android.view.MenuItem;

import com.zaltatro.playerHD.widget.TitleMenuItemListener;

final class TitleBarMenuItemListener implements TitleMenuItemListener {
    
    final BaseCommonTitleBarActivity activity;
    
    TitleBarMenuItemListener(BaseCommonTitleBarActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MenuItem item) {
        activity.showMenuItemTitle(item);
    }
}
