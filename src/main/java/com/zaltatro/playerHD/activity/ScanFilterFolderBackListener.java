package com.zaltatro.playerHD.activity;

import android.view.View;

final class ScanFilterFolderBackListener implements View.OnClickListener {
	private ScanFilterFolderActivity activity;

	ScanFilterFolderBackListener(ScanFilterFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Saves the filter paths first, then replays the stored back key event.
		activity.saveFilterPaths();
		activity.dispatchKeyEvent(activity.backKeyEvent2);
	}
}
