/*
 * Click handler that ignores the clicked view and calls returnToMain on the tab title bar
 * activity.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class TitleBarTabClickListener implements OnClickListener {

    final BaseCommonTitleBarTabActivity activity;

    TitleBarTabClickListener(BaseCommonTitleBarTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToMain();
    }
}
