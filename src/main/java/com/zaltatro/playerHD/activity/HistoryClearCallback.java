/*
 * A completion callback that holds the songs given to it; onFinished reads the application context
 * and the song array, then calls ServiceUtil.doNothing.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.OnFinishedListener;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class HistoryClearCallback implements OnFinishedListener {
	final HistoryListActivity activity;
	private final KGSong songs[];

	HistoryClearCallback(HistoryListActivity activity2, KGSong kgsongs[]) {
		this.activity = activity2;
		this.songs = kgsongs;
	}

	public void onFinished() {
		activity.getApplicationContext();
		KGSong kgsongs[] = songs;
		ServiceUtil.doNothing();
	}
}
