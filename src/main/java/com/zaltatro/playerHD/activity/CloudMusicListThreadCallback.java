/*
 * When onFinished fires, starts a new thread running CloudMusicListSongRunnable for the stored
 * position.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.utils.OnFinishedListener;

final class CloudMusicListThreadCallback
	implements OnFinishedListener
{
	final CloudMusicListActivity activity;
	private final int position;
	
	CloudMusicListThreadCallback(CloudMusicListActivity listActivity, int pos)
	{
		super();
		activity = listActivity;
		position = pos;
	}

	public final void onFinished()
	{
		Thread thread = new Thread(new CloudMusicListSongRunnable(this, position));
		// 10 equals Thread.MAX_PRIORITY.
		thread.setPriority(10);
		thread.start();
	}
}
