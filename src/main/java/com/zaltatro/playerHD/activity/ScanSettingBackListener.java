/*
 * Back button handler that dispatches the settings activity's stored back key event, as a real
 * back press would.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class ScanSettingBackListener implements View.OnClickListener {
    private ScanSettingActivity activity;

    ScanSettingBackListener(ScanSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.dispatchKeyEvent(this.activity.backKeyEvent2);
    }
}
