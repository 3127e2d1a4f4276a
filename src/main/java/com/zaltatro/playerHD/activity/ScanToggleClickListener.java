/*
 * The first click sets cancelled, which ScanActivityHandler's loop checks. A click after that
 * finishes the stack and broadcasts scanactivity_close.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

import com.zaltatro.playerHDyy.R;

final class ScanToggleClickListener implements View.OnClickListener {
	private ScanActivity activity;

	ScanToggleClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.cancelled) {
			activity.finishStack();
			activity.sendBroadcast(new Intent("com.kugouhd.android.scanactivity_close"));
		} else {
			// This branch runs only while cancelled is false, so it always sets true and the
			// button always shows finish.
			activity.cancelled = (!activity.cancelled);

			activity.scanButton.setText(activity.cancelled ? R.string.finish : R.string.stop_scan);
		}
	}
}
