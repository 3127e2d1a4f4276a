/*
 * Worker body that has ServiceUtil play the adapter's whole song array, starting at the song index
 * mapped from the stored list position.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class CloudMusicListSongRunnable
	implements Runnable
{
	final CloudMusicListThreadCallback callback;
	private final int position;
	
	CloudMusicListSongRunnable(CloudMusicListThreadCallback threadCallback, int pos)
	{
		super();
		callback = threadCallback;
		position = pos;
	}

	public final void run()
	{
		// The final flag is true unless the song at that position has type 3.
		ServiceUtil.playSongsWithFlagSet(callback.activity.appContext, callback.activity.songAdapter.getSongArray(), callback.activity.songAdapter.toSongIndex(position), ((KGSong)callback.activity.songAdapter.getItem(position)).getType() != 3);
	}
}
