/*
 * On confirm, creates the playlist through the activity, then broadcasts the waiting-dialog
 * removal with result 1, the same broadcast DialogAddToHandler sends.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

/**
 * 新建歌单确认按钮
 */
final class DialogCreatePlaylistConfirmListener implements
		View.OnClickListener {
	final DialogCreatePlaylistAndAddActivity activity;

	DialogCreatePlaylistConfirmListener(DialogCreatePlaylistAndAddActivity activity2) {
		activity = activity2;
	}

	public final void onClick(View v) {
		activity.createPlaylist();
		activity.sendBroadcast(new Intent("com.kugouhd.android.remove_watting_dialog").putExtra("result", 1));
	}
}
