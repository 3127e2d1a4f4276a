/*
 * Click handler that ignores the clicked view and calls onBackClick on the list title bar
 * activity.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class TitleBarListRefreshClickListener implements OnClickListener {

    final BaseCommonTitleBarListActivity activity;

    TitleBarListRefreshClickListener(BaseCommonTitleBarListActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick();
    }
}
