/*
 * Click handler that ignores the clicked view and calls onExtraInit on the
 * BaseCommonTitleBarListActivity it was built with.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class TitleBarListClickListener implements OnClickListener {

    final BaseCommonTitleBarListActivity activity;

    TitleBarListClickListener(BaseCommonTitleBarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onExtraInit();
    }
}
