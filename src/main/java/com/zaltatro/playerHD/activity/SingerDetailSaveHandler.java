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
			// The track carries only the singer name and the avatar size (in the bitrate field);
			// other fields are zero, empty or false.
			MusicTrack musicTrack = new MusicTrack();
			musicTrack.setSongId(0L);
			musicTrack.setArtistName(activity.title);
			musicTrack.setTrackName("");
			musicTrack.setDisplayName("");
			musicTrack.setDuration(0L);
			musicTrack.setBitrate(SingerInfoDetailActivity
					.getAvatarDimension(activity));
			musicTrack.setUserRequested(false);
			activity.avatarManager.setEntity(musicTrack);
			activity.avatarManager.downloadSmall();
		}
		catch (Exception e)
		{

		}

	}
}
