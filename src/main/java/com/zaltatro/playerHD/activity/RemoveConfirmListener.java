/*
 * Confirmation handler bound to one playlist record. On any button it shows the loading bar and
 * makes the list invisible while it keeps its space (4 is View.INVISIBLE). It then replaces any
 * queued code-5 message on the sync handler with one carrying that record.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;
import android.os.Message;

final class RemoveConfirmListener implements android.content.DialogInterface.OnClickListener {
	final CloudMusicPlaylistListActivity activity;
	private final com.zaltatro.playerHD.entity.TaskRecord playlist;

	RemoveConfirmListener(CloudMusicPlaylistListActivity playlistlistactivity, com.zaltatro.playerHD.entity.TaskRecord taskrecord) {
		activity = playlistlistactivity;
		playlist = taskrecord;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.loadingBar.setVisibility(0);
		activity.getListView().setVisibility(4);
		activity.syncHandler.removeMessages(5);
		Message message = activity.syncHandler.obtainMessage(5, playlist);
		activity.syncHandler.sendMessage(message);
	}
}
