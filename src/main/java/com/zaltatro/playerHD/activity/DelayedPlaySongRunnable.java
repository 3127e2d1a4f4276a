/*
 * After a 200 ms pause, plays the owner activity's current song list starting at the given
 * position, then posts that one song for insertion. An interrupt during the pause cancels both
 * steps.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class DelayedPlaySongRunnable implements Runnable {

	final BackgroundTaskCallback owner;
	private final int position;

	DelayedPlaySongRunnable(BackgroundTaskCallback owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(200L);

			// position is not checked here; it must be below songs.length or songs[position]
			// throws.
			KGSong[] songs = ((AbstractNetSongListActivity) this.owner.activity).adapter2
					.toSongArray();
			if (songs != null && songs.length > 0) {

				ServiceUtil.playSongsAndBroadcast(this.owner.activity, songs,
						position, 5);
				ServiceUtil
						.postInsertSongs((new KGSong[] { songs[position] }));
			}
		} catch (InterruptedException ie) {
			// interrupted during the delay: skip playback
		}
	}

}
