/*
 * Sends each touch to onNavTouch of the list activity and returns its result, which decides
 * whether the touch is consumed.
 */
package com.zaltatro.playerHD.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class TitleBarListTouchListener implements OnTouchListener {

    final BaseCommonTitleBarListActivity activity;

    TitleBarListTouchListener(BaseCommonTitleBarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.onNavTouch(v, event);
    }
}
