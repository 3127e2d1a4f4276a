/*
 * Click listener that opens dialog id 10 through its LyricMoreOptionActivity's showDialog call.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ShowDialogClickListener implements OnClickListener {
	final LyricMoreOptionActivity activity;

	ShowDialogClickListener(LyricMoreOptionActivity lyricmoreoptionactivity) {
		activity = lyricmoreoptionactivity;
	}

	public final void onClick(View view) {
		activity.showDialog(10);
	}
}
