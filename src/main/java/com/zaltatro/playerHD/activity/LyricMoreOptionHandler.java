/*
 * Applies lyric search outcomes to LyricMoreOptionActivity's views. LyricSearchHandler sends code
 * 2 when results were found, code 3 when the search returned none without finishing, and code 4
 * when it finished with none.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.playerHD.adapter.LyricOptionAdapter;
import com.zaltatro.playerHDyy.R;

final class LyricMoreOptionHandler extends Handler {

	final LyricMoreOptionActivity activity;

	LyricMoreOptionHandler(LyricMoreOptionActivity lyricmoreoptionactivity) {
		activity = lyricmoreoptionactivity;
	}

	// 对message里所发的UI响应消息做不同的处理
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 2:
			activity.loadingBar.setVisibility(View.INVISIBLE);
			activity.notFoundBar.setVisibility(View.INVISIBLE);
			activity.refreshBar.setVisibility(View.INVISIBLE);
			activity.listContent.setVisibility(View.VISIBLE);
			// Every code 2 builds a new adapter from the current lyricList, so the list always
			// shows the latest search results.
			activity.lyricAdapter = new LyricOptionAdapter(activity,
					activity.lyricList);
			activity.lyricListView.setAdapter(activity.lyricAdapter);
			break;

		case 3:
			activity.loadingBar.setVisibility(View.INVISIBLE);
			activity.notFoundBar.setVisibility(View.INVISIBLE);
			// Code 3 leaves the list content as it was and only swaps the status bars.
			activity.refreshBar.setVisibility(View.VISIBLE);
			break;

		case 4:
			activity.showToast(R.string.lyric_not_found);
			activity.loadingBar.setVisibility(View.INVISIBLE);
			activity.refreshBar.setVisibility(View.INVISIBLE);
			activity.notFoundBar.setVisibility(View.VISIBLE);
			break;
		}
	}
}
