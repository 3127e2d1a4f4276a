/*
 * Click handler that ignores the clicked view and calls hookEmpty on the
 * BaseCommonTitleBarTabActivity it holds.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class TitleBarTabHomeClickListener implements OnClickListener {

    final BaseCommonTitleBarTabActivity activity;

    TitleBarTabHomeClickListener(BaseCommonTitleBarTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hookEmpty();
    }
}
