/*
 * Click handler for ScanSelectFoldersActivity that passes every click to navigateUp without
 * checking which view was clicked.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class ScanSelectFoldersRefreshListener implements View.OnClickListener {
    private ScanSelectFoldersActivity activity;

    ScanSelectFoldersRefreshListener(ScanSelectFoldersActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The back-up row goes one folder up.
        this.activity.navigateUp();
    }
}
