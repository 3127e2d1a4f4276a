/*
 * Checking the button calls selectAll and unchecking calls clearSelection on the folder adapter.
 * updateListHeight runs in both cases, so the list is resized to the changed rows.
 */
package com.zaltatro.playerHD.activity;

import android.widget.CompoundButton;

final class ScanSelectFoldersCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private ScanSelectFoldersActivity activity;

    ScanSelectFoldersCheckedChangeListener(ScanSelectFoldersActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.folderAdapter.selectAll();
        } else {
            this.activity.folderAdapter.clearSelection();
        }
        this.activity.updateListHeight(this.activity.folderAdapter);
    }
}
