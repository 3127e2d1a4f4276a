/*
 * Click handler that ignores the clicked view and calls the static onTitleBarInit method of
 * BaseCommonTitleBarListActivity.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class TitleBarListHomeClickListener implements OnClickListener {

    final BaseCommonTitleBarListActivity activity;

    TitleBarListHomeClickListener(BaseCommonTitleBarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseCommonTitleBarListActivity.onTitleBarInit();
    }
}
