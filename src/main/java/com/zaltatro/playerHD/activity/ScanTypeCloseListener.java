/*
 * Close click handler that finishes ScanTypeActivity's stack, whichever view was clicked.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class ScanTypeCloseListener implements View.OnClickListener {

    private ScanTypeActivity activity;

    ScanTypeCloseListener(ScanTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishStack();
    }
}
