/*
 * Starts ScanActivity with the adapter's selected folders under scan_paths and the activity's
 * useFilter flag under use_filter. Unlike ScanSelectFoldersStartListener, it puts no type extra.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

final class ScanFolderStartScanListener implements View.OnClickListener {
	private ScanFolderActivity activity;

	ScanFolderStartScanListener(ScanFolderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), ScanActivity.class);
		intent.putStringArrayListExtra("scan_paths", activity.folderAdapter.getSelectedPaths());
		intent.putExtra("use_filter", activity.useFilter);
		activity.startActivity(intent);
	}
}
