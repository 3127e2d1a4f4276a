/*
 * Built without a looper, so it runs on the thread that constructs it and updates the progress
 * dialog there. Message 2 takes a ScanProgress and shows the count and percentage. Message 3
 * adjusts the added count, broadcasts scan_over and replaces dialog 1 with dialog 2.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHDyy.R;

final class ScanFolderHandler extends Handler {
	private ScanFolderActivity activity;

	ScanFolderHandler(ScanFolderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ScanProgress scanProgress;
		int percent;
		switch (msg.what) {
		case 2:
			scanProgress = (ScanProgress) msg.obj;
			// Integer math truncates the percentage: file 3 of 8 gives 300 / 8 = 37.
			percent = scanProgress.index * 100 / scanProgress.total;

			activity.dialogInfoText.setText(activity.getString(R.string.scan_info, new Object[] {
					Integer.valueOf(scanProgress.index), Integer.valueOf(scanProgress.total) }));

			activity.dialogPercentText.setText(percent + "%");
			activity.dialogProgressBar.setProgress(percent);
			break;
		case 3:
			// Both failure counters are subtracted before dialog 2 shows the total; 10 added with
			// 2 format and 1 length failures gives 7.
			activity.addedCount = (activity.addedCount - activity.failFormatCount - activity.failLengthCount);
			activity.sendBroadcast(new Intent("com.kugouhd.android.scan_over"));// 通知更新

			activity.removeDialog(1);
			activity.showDialog(2);
		}
	}
}
