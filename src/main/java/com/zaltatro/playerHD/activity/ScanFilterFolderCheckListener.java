/*
 * Keeps the filter-folder adapter in step with checkbox clicks. Each checkbox's tag holds its
 * folder path, which is added when checked and passed to deselectPath when unchecked; clicks on
 * other views are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.CheckBox;

final class ScanFilterFolderCheckListener implements View.OnClickListener {
	private ScanFilterFolderActivity activity;

	ScanFilterFolderCheckListener(ScanFilterFolderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if ((v instanceof CheckBox)) {
			CheckBox checkBox = (CheckBox) v;
			String path = (String) checkBox.getTag();

			if (checkBox.isChecked()) {
				activity.folderAdapter.addSelectedPath(path);
			} else {
				activity.folderAdapter.deselectPath(path);
			}
		}
	}
}
