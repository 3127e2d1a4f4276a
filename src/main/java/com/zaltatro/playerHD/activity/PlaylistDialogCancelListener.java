/*
 * Dialog button listener that keeps its cloud playlist list activity; its click callback is empty,
 * so a press runs no code here.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class PlaylistDialogCancelListener implements android.content.DialogInterface.OnClickListener {
	final CloudMusicPlaylistListActivity activity;

	PlaylistDialogCancelListener(CloudMusicPlaylistListActivity playlistlistactivity) {
		activity = playlistlistactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
