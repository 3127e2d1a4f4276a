/*
 * Opens ScanSelectFoldersActivity through startActivityForResult with request code 1, so its
 * result returns to this activity tagged with that code.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

final class ScanFolderSelectFoldersListener implements View.OnClickListener {
	private ScanFolderActivity activity;

	ScanFolderSelectFoldersListener(ScanFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, ScanSelectFoldersActivity.class), 1);
	}
}
