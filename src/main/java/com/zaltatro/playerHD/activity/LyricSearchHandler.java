/*
 * Runs a lyric search on the looper it is built with. Message 1 searches with the activity's
 * keyword, track time and hash, stores the result list, and reports the outcome back to the
 * activity as event code 2, 3 or 4.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.SongSearchTask;
import com.zaltatro.playerHD.account.SongInfo;

final class LyricSearchHandler extends Handler {
	final LyricMoreOptionActivity activity;

	public LyricSearchHandler(LyricMoreOptionActivity lyricmoreoptionactivity,
			Looper looper) {
		super(looper);
		activity = lyricmoreoptionactivity;
	}

	// 根据消息执行歌词搜索
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1:
			SongSearchTask songsearchtask = new SongSearchTask(activity.keyword.toString(),
					activity.trackTime, activity.hash);
			activity.lyricList = songsearchtask.search();
			if (activity.lyricList.size() > 0) {
				// The first result becomes the default choice, so confirming without tapping a row
				// still sends a lyric.
				activity.lyricId = ((SongInfo) activity.lyricList.get(0)).getSongId();
				activity.artistName = ((SongInfo) activity.lyricList.get(0)).getSinger();
				activity.trackName = ((SongInfo) activity.lyricList.get(0)).getSongName();
				LyricMoreOptionActivity.sendEventMessage(activity, 2);
			} else if (songsearchtask.isFinished()) {
				LyricMoreOptionActivity.sendEventMessage(activity, 4);
			} else {
				LyricMoreOptionActivity.sendEventMessage(activity, 3);
			}
			break;
		}
		super.handleMessage(message);
	}

}
