/*
 * Runs when the play-click animation ends and asks ServiceUtil to play the song captured at tap
 * time, passing the adapter's activity and 1.
 */
package com.zaltatro.playerHD.adapter;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.OnFinishedListener;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class PlayCallback implements OnFinishedListener {
	private final KGSong song;
	final PlayClickListener owner;

	PlayCallback(final PlayClickListener owner, final KGSong song) {
		this.owner = owner;
		this.song = song;
	}

	@Override
	public final void onFinished() {
		ServiceUtil.playSong(owner.adapter.activity, song, 1);
	}

}
