/*
 * A completion callback: when the awaited step finishes, onFinished asks ServiceUtil to resume
 * playback.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.utils.OnFinishedListener;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class HistoryRefreshCallback implements OnFinishedListener {
	final HistoryListActivity activity;

	HistoryRefreshCallback(HistoryListActivity activity) {
		this.activity = activity;
	}

	public void onFinished() {
		ServiceUtil.resumePlayback();
	}
}
