/*
 * Updates ScanActivity's progress screen from scan messages: code 2 shows progress from a
 * ScanState, code 3 shows completion, code 4 resets the counters and ends, and code 5 saves the
 * play queue. Codes 3 and 4 both broadcast scan_over, set cancelled and relabel the button as
 * finish.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

final class ScanHandler extends Handler {
	final ScanActivity activity;

	ScanHandler(final ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {

		case 2: {
			ScanState s = (ScanState) message.obj;
			// The integer percent rounds down: 37 done of 150 gives 3700 / 150 = 24.
			int percent = s.done * 100 / s.total;
			activity.successText.setText(activity.getString(
					R.string.scan_num_of_success, new Object[] { Integer
							.valueOf(s.done) }));
			// The add line shows the ScanState errors count.
			activity.addedText.setText(activity.getString(
					R.string.scan_num_of_add, new Object[] { Integer
							.valueOf(s.errors) }));
			activity.infoText.setText(activity.getString(R.string.scan_info,
					new Object[] { s.currentPath }));
			activity.percentText.setText(activity.getString(
					R.string.scan_percent, new Object[] { Integer.valueOf(percent) }));
			activity.progressBar.setProgress(percent);
		}
			break;

		case 3:
			activity.percentText.setText(activity.getString(
					R.string.scan_percent, new Object[] { Integer.valueOf(100) }));
			activity.progressBar.setProgress(100);
			activity.sendBroadcast(new Intent("com.kugouhd.android.scan_over"));
			activity.cancelled = true;
			activity.scanButton.setText(R.string.finish);
			break;

		// Unlike code 3, every counter line is set to zero and the path is emptied, while the bar
		// still shows 100.
		case 4:
			activity.sendBroadcast(new Intent("com.kugouhd.android.scan_over"));
			activity.cancelled = true;
			activity.successText.setText(activity.getString(
					R.string.scan_num_of_success, new Object[] { Integer
							.valueOf(0) }));
			activity.addedText.setText(activity.getString(
					R.string.scan_num_of_add, new Object[] { Integer
							.valueOf(0) }));
			activity.infoText.setText(activity.getString(R.string.scan_info,
					new Object[] { "" }));
			activity.percentText.setText(activity.getString(
					R.string.scan_percent, new Object[] { Integer.valueOf(100) }));
			activity.progressBar.setProgress(100);
			activity.scanButton.setText(R.string.finish);
			break;

		case 5:
			ServiceUtil.saveFullQueue();
			break;

		default:
			break;
		}
	}
}
