/*
 * When the awaited step finishes, plays all of adapter7's songs with the stored type. The flag is
 * true unless the song at the stored index has type 3.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.OnFinishedListener;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class HistoryPlayCallback implements OnFinishedListener {
	final HistoryListActivity activity;
	private final int type;
	private final int index;

	HistoryPlayCallback(HistoryListActivity activity, int i, int j) {
		this.type = i;
		this.index = j;
		this.activity = activity;
	}

	public void onFinished() {
		boolean flag = false;
		if (((KGSong) activity.adapter7.getItem(index)).getType() != 3)
			flag = true;
		ServiceUtil.playSongsWithFlag(activity, activity.adapter7.getSongArray(),
				type, flag);
	}
}
