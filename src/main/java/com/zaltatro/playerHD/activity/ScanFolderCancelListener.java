/*
 * Dialog button handler that closes the scan-folder activity through finish, whatever button index
 * was pressed.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class ScanFolderCancelListener implements DialogInterface.OnClickListener {
	private ScanFolderActivity activity;

	ScanFolderCancelListener(ScanFolderActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
