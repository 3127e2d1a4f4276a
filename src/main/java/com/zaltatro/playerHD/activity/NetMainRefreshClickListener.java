/*
 * Refresh button: shows the loading view and queues message 3; removing any pending 3 first keeps
 * repeated taps to a single queued reload.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class NetMainRefreshClickListener implements View.OnClickListener {
	final NetMainActivity activity;
	
	 NetMainRefreshClickListener(final NetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        activity.showLoadingView();
        activity.uiHandler.removeMessages(3);
        activity.uiHandler.sendEmptyMessage(3);
	}

}
