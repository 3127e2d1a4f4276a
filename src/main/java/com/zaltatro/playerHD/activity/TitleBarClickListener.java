/*
 * On tab index 0 the click finishes the activity. On any other index it is passed to
 * onNavigationClick with the clicked view.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class TitleBarClickListener implements OnClickListener {

    final BaseCommonTitleBarActivity activity;

    TitleBarClickListener(BaseCommonTitleBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getTabIndex() == 0) {
            activity.finish();
        } else {
            activity.onNavigationClick(v);
        }
    }
}
