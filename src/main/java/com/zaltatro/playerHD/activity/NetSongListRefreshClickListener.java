/*
 * Shows the loading view, then replaces any pending what 0 on loadHandler with a fresh one, so
 * repeated clicks leave one load queued.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class NetSongListRefreshClickListener implements View.OnClickListener {
	final AbstractNetSongListActivity activity;

	NetSongListRefreshClickListener(AbstractNetSongListActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(View view) {
		activity.showLoading();
		activity.loadHandler.removeMessages(0);
		activity.loadHandler.sendEmptyMessage(0);
	}
}
