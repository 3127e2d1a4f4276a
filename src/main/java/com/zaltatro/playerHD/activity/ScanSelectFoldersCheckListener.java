/*
 * Syncs folder checkboxes with the adapter's selection: checking adds the folder path and
 * unchecking calls deselectPath.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.CheckBox;

final class ScanSelectFoldersCheckListener implements View.OnClickListener {
    private ScanSelectFoldersActivity activity;

    ScanSelectFoldersCheckListener(ScanSelectFoldersActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if ((v instanceof CheckBox)) {
            CheckBox checkBox = (CheckBox) v;
            // The row binding must store the folder path as a String tag; views that are not
            // checkboxes never reach this point.
            String path = (String) checkBox.getTag();

            if (checkBox.isChecked()) {
                this.activity.folderAdapter.addSelectedPath(path);
            } else {
                this.activity.folderAdapter.deselectPath(path);
            }
        }
    }
}
