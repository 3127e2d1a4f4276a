/*
 * Dialog callback for a manual lyric search. On OK it takes artist and track from the bundle,
 * builds the keyword, reads the playing track's duration, switches to the loading bar and starts a
 * new search. Cancel does nothing.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.widget.DialogCallback;

final class LyricSearchCallback implements DialogCallback
{
	final LyricMoreOptionActivity activity;

	LyricSearchCallback(LyricMoreOptionActivity lyricmoreoptionactivity)
	{
		activity = lyricmoreoptionactivity;
	}

	@Override
	public final void onOk(Bundle paramAnonymousBundle)
	{
		activity.keyword = new StringBuffer();
		activity.artistName = paramAnonymousBundle.getString("artist_name");
		activity.trackName = paramAnonymousBundle.getString("track_name");
		// The keyword is artist, a dash, then track: "A" and "B" give "A-B". A missing bundle
		// value is appended as the text "null" by StringBuffer.
		activity.keyword.append(paramAnonymousBundle.getString("artist_name")).append("-")
				.append(paramAnonymousBundle.getString("track_name"));
		activity.trackTime = ServiceUtil.getDuration();
		activity.refreshBar.setVisibility(View.INVISIBLE);
		activity.notFoundBar.setVisibility(View.INVISIBLE);
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.refreshLyricList();
	}

	@Override
	public final void onCancel()
	{
	}
}
