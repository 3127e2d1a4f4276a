package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScanFolderScanOverReceiver extends BroadcastReceiver {
	private ScanFolderActivity activity;

	ScanFolderScanOverReceiver(ScanFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A finished or cancelled scan, from this screen or from ScanActivity, marks the scan
		// finished, which also stops a folder walk still running on the worker looper.
		if ("com.kugouhd.android.scan_over".equals(intent.getAction())) {
			activity.markFinished();
		}
	}
}
