/*
 * Title menu callback for the list activity. It shows the selected item's title, then turns
 * menuPopup's enabled flag off for the see-by-type and audio-sort items and on for every other
 * item.
 */
package com.zaltatro.playerHD.activity;

import android.view.MenuItem;

import com.zaltatro.playerHDyy.R;

final class TitleBarListMenuItemListener implements TitleMenuCallback {

    final BaseCommonTitleBarListActivity activity;

    TitleBarListMenuItemListener(BaseCommonTitleBarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MenuItem item) {
        activity.showMenuItemTitle(item);
        if (item.getItemId() == R.id.pop_menu_see_by_type
                || item.getItemId() == R.id.pop_menu_audio_sort) {
            activity.menuPopup.setEnabledFlag(false);
        } else {
            activity.menuPopup.setEnabledFlag(true);
        }
    }
}
