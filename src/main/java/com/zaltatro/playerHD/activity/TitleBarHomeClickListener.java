/*
 * Click handler that ignores the clicked view and calls the static onTitleBarReady method of
 * BaseCommonTitleBarActivity.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class TitleBarHomeClickListener implements OnClickListener {

    final BaseCommonTitleBarActivity activity;
    
    TitleBarHomeClickListener(BaseCommonTitleBarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        BaseCommonTitleBarActivity.onTitleBarReady();
    }
}
