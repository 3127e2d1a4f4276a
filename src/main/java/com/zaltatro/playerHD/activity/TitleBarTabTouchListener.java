/*
 * Sends each touch to onNavigationTouch of the tab activity and returns its result, which decides
 * whether the touch is consumed.
 */
package com.zaltatro.playerHD.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class TitleBarTabTouchListener implements OnTouchListener {

    final BaseCommonTitleBarTabActivity activity;

    TitleBarTabTouchListener(BaseCommonTitleBarTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.onNavigationTouch(v, event);
    }
}
