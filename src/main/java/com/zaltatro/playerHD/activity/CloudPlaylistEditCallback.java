/*
 * Dialog callback for one cloud playlist record. Cancel does nothing, while OK hides the list
 * behind the loading bar and posts code 4 with the record to syncHandler, dropping any pending
 * code-4 message first. The bundle passed to onOk is not read.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.widget.DialogCallback;

final class CloudPlaylistEditCallback
	implements DialogCallback
{
	final CloudMusicPlaylistListActivity activity;
	private final TaskRecord playlist;
	
	CloudPlaylistEditCallback(CloudMusicPlaylistListActivity playlistActivity, TaskRecord record)
	{
		super();
		activity = playlistActivity;
		playlist = record;
	}

	public final void onCancel()
	{
	}

	public final void onOk(Bundle bundle)
	{
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.getListView().setVisibility(View.INVISIBLE);
		activity.syncHandler.removeMessages(4);
		Message message = activity.syncHandler.obtainMessage(4, playlist);
		activity.syncHandler.sendMessage(message);
	}
}
