/*
 * Click listener that closes its LyricMoreOptionActivity by calling finish, without sending any
 * lyric choice.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener implements OnClickListener {
	final LyricMoreOptionActivity activity;

	BackClickListener(LyricMoreOptionActivity lyricmoreoptionactivity) {
		activity = lyricmoreoptionactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
