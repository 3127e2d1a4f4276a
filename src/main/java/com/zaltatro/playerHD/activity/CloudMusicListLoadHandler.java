/*
 * Handler on a supplied looper that refreshes one cloud playlist when sent code 1. It reads the
 * playlist's task record and syncs it from the cloud. On success it refills the activity's shared
 * songs list in stored order, then posts 11 to uiHandler; a failure posts 12 instead.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.utils.LoveListSync;

final class CloudMusicListLoadHandler extends Handler
{
	final CloudMusicListActivity activity;
	
	public CloudMusicListLoadHandler(CloudMusicListActivity listActivity, Looper looper)
	{
		super(looper);
		activity = listActivity;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			return;

		case 1:
			TaskRecord record = KGDBOperation.getPlaylistRecord(activity.appContext, activity.playlistId);
			// A missing record counts as failure; the record's retry count and priority go to the
			// sync call as arguments.
			if (record != null && LoveListSync.syncPlaylistFromCloud(activity.appContext, activity.playlistId, record.getRetryCount(), record.getPriority()))
			{
				activity.songs.clear();
				// Clearing before addAll replaces the list in place, so the adapter that holds the
				// same list sees the new songs.
				activity.songs.addAll(KGDBOperation.getPlaylistSongsOrdered((Context)activity.appContext, (long)activity.playlistId));
				activity.uiHandler.removeMessages(11);
				activity.uiHandler.sendEmptyMessage(11);
				return;
			} else
			{
				activity.uiHandler.removeMessages(12);
				activity.uiHandler.sendEmptyMessage(12);
				return;
			}
		}
	}
}
