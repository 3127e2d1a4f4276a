/*
 * Stop handler that tells the song library scanning has finished, then finishes the activity
 * stack.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class ScanStopClickListener implements View.OnClickListener {
	private ScanActivity activity;

	ScanStopClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.songLibrary.onScanFinished();
		activity.finishStack();
	}
}
