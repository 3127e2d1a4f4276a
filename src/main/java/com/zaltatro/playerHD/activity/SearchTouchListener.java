/*
 * A touch on the search view stops the search while inputShown is true. Returning false lets the
 * view still handle the touch as usual.
 */
package com.zaltatro.playerHD.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class SearchTouchListener implements OnTouchListener {

    final BaseListSearchActivity activity;
    
    SearchTouchListener(BaseListSearchActivity activity){
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (((BaseListSearchActivity) activity).inputShown == true) {
            activity.stopSearch();
        }
        return false;
    }
}
