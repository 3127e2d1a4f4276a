package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.entity.MusicTrack;

final class SingerDetailSaveHandler extends Handler
{
	final SingerInfoDetailActivity activity;

	public SingerDetailSaveHandler(SingerInfoDetailActivity activity,
			Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		// Any failure to queue or start the download is dropped silently.
		try
		{
			// The track carries only the singer id and default bitrate; other fields are zero,
			// empty or false.
			MusicTrack musicTrack = new MusicTrack();
			musicTrack.setId(0L);
			musicTrack.setSingerId(activity.singerId);
			musicTrack.setTitle("");
			musicTrack.setAlbum("");
			musicTrack.setFileSize(0L);
			musicTrack.setBitrate(SingerInfoDetailActivity
					.getDefaultBitrate(activity));
			musicTrack.setForceDownload(false);
			activity.trackManager.enqueue(musicTrack);
			activity.trackManager.start();
		}
		catch (Exception e)
		{

		}

	}
}
