/*
 * Starts a scan from the folder picker. The activity stack is finished first, then ScanActivity is
 * launched with the selected paths, the time-filter setting and type 1.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

import com.zaltatro.playerHD.utils.AppUtils;

final class ScanSelectFoldersStartListener implements View.OnClickListener {
    private ScanSelectFoldersActivity activity;

    ScanSelectFoldersStartListener(ScanSelectFoldersActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finishStack();
        Intent intent = new Intent(this.activity.getApplicationContext(), ScanActivity.class);
        intent.putStringArrayListExtra("scan_paths", this.activity.folderAdapter.getSelectedPaths());
        // use_filter comes from AppUtils.isFilterTime, the same stored setting that
        // ScanSettingToggleListener flips.
        intent.putExtra("use_filter", AppUtils.isFilterTime(this.activity));
        intent.putExtra("type", 1);
        this.activity.startActivity(intent);
    }
}
