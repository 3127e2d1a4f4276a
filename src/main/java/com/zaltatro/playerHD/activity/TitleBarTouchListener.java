/*
 * Sends each touch to onNavTouch of BaseCommonTitleBarActivity and returns its result as the
 * consumed flag.
 */
package com.zaltatro.playerHD.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class TitleBarTouchListener implements OnTouchListener {
    
    final BaseCommonTitleBarActivity activity;
    
    TitleBarTouchListener(BaseCommonTitleBarActivity activity){
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.onNavTouch(v, event);
    }
}
