/*
 * Takes the KGSong in each message's obj and passes its file name, hash, duration and path to
 * AppUtils.shareSongFile. It then dismisses the activity's shareHelper; message.what is not read.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppUtils;

public final class PlaySongHandler extends Handler
{
	final SearchResultActivity activity;

	public PlaySongHandler(SearchResultActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		KGSong song = (KGSong) message.obj;
		AppUtils.shareSongFile((Context) activity, song.getFileName(), song
				.getHash(), song.getDuration(), song.getFilePath());
		activity.shareHelper.dismiss();
	}
}
