/*
 * Handles playlist-update broadcasts for CloudMusicPlaylistListActivity. With playlist_type 2 and
 * a positive playlist_id, the broadcast becomes a syncHandler message: insert builds a new
 * TaskRecord under code 2, and edit renames the selected adapter item under code 3. The list hides
 * behind the loading bar meanwhile. Any other type just requeries cloud playlists into the
 * adapter.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.zaltatro.playerHD.entity.TaskRecord;

final class CloudMusicPlaylistReceiver extends BroadcastReceiver
{
	final CloudMusicPlaylistListActivity activity;
	
	CloudMusicPlaylistReceiver(CloudMusicPlaylistListActivity playlistActivity)
	{
		super();
		activity = playlistActivity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		if ("com.kugouhd.android.update_playlist".equals(intent.getAction()))
			if (intent.getIntExtra("playlist_type", 1) == 2)
			{
				String stateAction = intent.getStringExtra("state_action");
				long playlistId = intent.getLongExtra("playlist_id", -1L);
				String playlistName = intent.getStringExtra("playlist_name");
				int weight = intent.getIntExtra("playlist_weight", 0);
				// Any other state_action still sends the message, with obtainMessage's default
				// what of 0 and a null obj.
				if (playlistId > 0L)
				{
					Message message = activity.syncHandler.obtainMessage();
					if ("com.kugouhd.android.INSERT".equals(stateAction))
					{
						TaskRecord record = new TaskRecord();
						record.setLabel(playlistName);
						// The record's type field carries the playlist id and its error-code field
						// the weight.
						record.setType((int)playlistId);
						record.setErrorCode(weight);
						message.obj = record;
						message.what = 2;
					} else
					if ("com.kugouhd.android.EDIT".equals(stateAction))
					{
						TaskRecord selectedRecord = (TaskRecord)activity.adapter.getItem(activity.selectedPosition);
						selectedRecord.setLabel(playlistName);
						message.obj = selectedRecord;
						message.what = 3;
					}
					activity.loadingBar.setVisibility(View.VISIBLE);
					activity.getListView().setVisibility(View.INVISIBLE);
					activity.syncHandler.sendMessage(message);
				}
			} else
			{
				activity.adapter.setPlaylists(CloudMusicPlaylistListActivity.queryCloudPlaylists(activity));
				activity.updateListHeight(activity.adapter);
			}
	}
}
