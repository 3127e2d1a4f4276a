/*
 * Confirms the lyric chosen in LyricMoreOptionActivity by broadcasting the selected artist, track
 * and lyric id, then closes the activity.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class ChangeLyricClickListener implements OnClickListener
{
	final LyricMoreOptionActivity activity;

	ChangeLyricClickListener(LyricMoreOptionActivity lyricmoreoptionactivity)
	{
		activity = lyricmoreoptionactivity;
	}

	@Override
	public final void onClick(View paramAnonymousView)
	{
		Intent intent = new Intent("com.kugouhd.android.music.musicservicecommand.change_lyr");
		intent.putExtra("artist_name", activity.artistName);
		intent.putExtra("track_name", activity.trackName);
		// The id goes out as a String extra, so receivers must read it with getStringExtra.
		intent.putExtra("lyr_id", String.valueOf(activity.lyricId));
		activity.sendBroadcast(intent);
		activity.finish();
	}
}
