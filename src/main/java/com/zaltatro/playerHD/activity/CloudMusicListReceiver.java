/*
 * Keeps CloudMusicListActivity's song list, adapter and playing mark in step with app-wide
 * broadcasts. Actions are tested in turn and one branch at most runs. Most branches rebuild
 * activity.songs from updateTitleBarState, push them into songAdapter and re-measure the list. Two
 * actions only forward work: the edit-mode action queues code 3 or 2 on playHandler, and the
 * download-start action calls downloadAllSongs.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppLog;

import java.util.ArrayList;

final class CloudMusicListReceiver extends BroadcastReceiver
{
	final CloudMusicListActivity activity;
	
	CloudMusicListReceiver(CloudMusicListActivity listActivity)
	{
		super();
		activity = listActivity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if ("com.kugouhd.android.music.listchanged".equals(action))
		{
			AppLog.info("LIST_PLAYSTATE_CHANGED");
			activity.updateListHeight(activity.songAdapter);
			activity.songAdapter.clearSelection();
		} else
		if ("com.kugouhd.android.music.changeto_stopstate".equals(action))
		{
			// The playing mark moves only when both extras are present; the list is re-measured
			// either way.
			String hashValue = intent.getStringExtra("currentplayhashvalue");
			String extName = intent.getStringExtra("currentplayextname");
			if (hashValue != null && extName != null)
				activity.songAdapter.setPlayingInfo(hashValue, extName);
			activity.updateListHeight(activity.songAdapter);
		} else
		if ("com.kugouhd.android.autologin.completed".equals(action))
		{
			KugouApplicationHD.autoLoginRunning = false;
		} else
		if ("com.kugouhd.android.popmenu.addlocalsong".equals(action) && !intent.getBooleanExtra("LocalMusicBroad", true))
		{
			activity.startActivity((new Intent(activity, AddToPlaylistActivity.class)).putExtra("start_activity_mode", 1).putExtra("playlistid", activity.playlistId).putExtra("playlist_name", activity.playlistName).putExtra("is_cloud_playlist", true));
		} else
		if ("com.kugouhd.android.update_playlist_audio".equals(action))
		{
			// Songs are reloaded only for this activity's playlist (-1 when the extra is missing),
			// yet the list below is rebuilt on every such broadcast.
			int changedPlaylistId = intent.getIntExtra("playlist_id", -1);
			if (activity.playlistId == changedPlaylistId)
				CloudMusicListActivity.reloadSongs(activity);
			activity.songs.clear();
			activity.songs.addAll(activity.updateTitleBarState(activity.playlistId));
			if (activity.songs.size() > 0)
				CloudMusicListActivity.showContent(activity);
			else
				CloudMusicListActivity.showEmpty(activity);
			activity.songAdapter.setSongs(activity.songs);
			activity.updateListHeight(activity.songAdapter);
		} else
		if (EditModeListActivity.actionNames[1].equals(action))
		{
			// Type 1 queues code 3 and type 2 queues code 2 on playHandler; any other type is
			// ignored.
			switch (intent.getIntExtra("type", -1))
			{
			case 1:
				activity.playHandler.removeMessages(3);
				activity.playHandler.sendEmptyMessage(3);
				break;

			case 2:
				activity.playHandler.removeMessages(2);
				activity.playHandler.sendEmptyMessage(2);
				break;
			}
		} else
		if ("com.kugouhd.android.search_over".equals(action))
		{
			activity.updateListHeight(activity.songAdapter);
			// Header rows are added to the playing index, e.g. 1 header and playing index 4
			// selects row 5.
			activity.getListView().setSelection(activity.getListView().getHeaderViewsCount() + activity.songAdapter.findPlayingPosition());
		} else
		if ("com.kugouhd.android.song.change.name.success".equals(action))
		{
			if (activity.songAdapter != null)
			{
				// Renames the first song whose id equals the _id extra, in place; a missing extra
				// compares as Long.MIN_VALUE. Re-setting the list refreshes the rows.
				ArrayList songList = activity.songAdapter.getSongs();
				for (KGSong kgsong : (ArrayList<KGSong>) songList)
					if (kgsong.getId() == intent.getLongExtra("_id", Long.MIN_VALUE))
					{
						kgsong.setDisplayName(intent.getStringExtra("display_name"));
						break;
					}

				activity.songAdapter.setSongs(songList);
				activity.updateListHeight(activity.songAdapter);
				return;
			}
		} else
		if ("com.kugouhd.android.cloud_music_saved".equals(action))
		{
			// Sent by CloudPlaylistSaveRunnable after a save; ignored until the adapter exists.
			if (activity.songAdapter != null)
			{
				activity.songs.clear();
				activity.songs.addAll(activity.updateTitleBarState(activity.playlistId));
				activity.songAdapter.setSongs(activity.songs);
			}
		} else
		if ("com.kugouhd.android.download_allmusic_start".equals(action))
		{
			CloudMusicListActivity.downloadAllSongs(activity);
		} else
		if (("com.kugouhd.android.action.download_complete".equals(action) || "com.kugouhd.android.delete_audio_over".equals(action)) && activity.songAdapter != null)
		{
			activity.songs.clear();
			activity.songs.addAll(activity.updateTitleBarState(activity.playlistId));
			activity.songAdapter.setSongs(activity.songs);
			activity.updateListHeight(activity.songAdapter);
		}
	}
}
