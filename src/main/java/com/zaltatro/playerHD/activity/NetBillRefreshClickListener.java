/*
 * Refresh button: shows the loading bar, drops any queued load request (code 3) and posts a single
 * new one to loadHandler.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class NetBillRefreshClickListener implements View.OnClickListener {
	final NetBillListActivity activity;

	NetBillRefreshClickListener(NetBillListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showLoadingBar();
		activity.loadHandler.removeMessages(3);
		activity.loadHandler.sendEmptyMessage(3);
	}
}
