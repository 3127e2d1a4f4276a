/*
 * Dialog confirm handler that marks the scan-folder activity finished, then broadcasts scan_over
 * so registered receivers learn that the scan has ended.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ScanFolderConfirmListener implements DialogInterface.OnClickListener {
	private ScanFolderActivity activity;

	ScanFolderConfirmListener(ScanFolderActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.markFinished();
		activity.sendBroadcast(new Intent("com.kugouhd.android.scan_over"));// 通知更新
	}
}
