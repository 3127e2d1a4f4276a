/*
 * Records a tapped lyric row as the current choice. It marks the row in the adapter and copies its
 * singer, song name and id into the activity, where ChangeLyricClickListener later broadcasts
 * them.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.playerHD.account.SongInfo;

final class LyricOptionItemClickListener implements AdapterView.OnItemClickListener {
	final LyricMoreOptionActivity activity;

	LyricOptionItemClickListener(LyricMoreOptionActivity lyricmoreoptionactivity) {
		activity = lyricmoreoptionactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view,
			int i, long l) {
		activity.lyricAdapter.selectPosition(i);
		activity.artistName = ((SongInfo) activity.lyricList
				.get(i)).getSinger();
		activity.trackName = ((SongInfo) activity.lyricList
				.get(i)).getSongName();
		activity.lyricId = ((SongInfo) activity.lyricList
				.get(i)).getSongId();
		// Redraws the rows so the new selection mark shows.
		activity.lyricAdapter.notifyDataSetChanged();
	}
}
