/*
 * Mirrors checkbox clicks into the folder adapter. The checkbox tag carries the folder path, which
 * is added when checked and removed through removePath when unchecked; views that are not
 * checkboxes are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.CheckBox;

final class ScanFolderCheckListener implements View.OnClickListener {
	private ScanFolderActivity activity;

	ScanFolderCheckListener(ScanFolderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if ((v instanceof CheckBox)) {
			CheckBox checkBox = (CheckBox) v;
			String path = (String) checkBox.getTag();

			if (checkBox.isChecked()) {
				activity.folderAdapter.addSelectedPath(path);
			} else {
				activity.folderAdapter.removePath(path);
			}
		}
	}
}
