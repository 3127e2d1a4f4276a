/*
 * Handles a back-button click by dispatching the activity's stored back key event, as if back were
 * pressed.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class ScanFolderBackListener implements View.OnClickListener {
	private ScanFolderActivity activity;

	ScanFolderBackListener(ScanFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dispatchKeyEvent(activity.backKeyEvent2);
	}
}
