/*
 * Checking the button calls refreshPaths and unchecking clears the adapter's selection. In both
 * cases updateListHeight runs afterwards, so the list is resized to match the changed adapter.
 */
package com.zaltatro.playerHD.activity;

import android.widget.CompoundButton;

final class ScanFolderCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private ScanFolderActivity activity;

	ScanFolderCheckedChangeListener(ScanFolderActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.folderAdapter.refreshPaths();
		} else {
			activity.folderAdapter.clearSelection();
		}
		activity.updateListHeight(activity.folderAdapter);
	}
}
