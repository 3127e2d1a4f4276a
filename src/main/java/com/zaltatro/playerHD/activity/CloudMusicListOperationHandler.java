/*
 * Runs removal jobs queued on a supplied looper by the activity's dialog listeners and receiver,
 * then posts one status code to uiHandler. Codes 1 and 4 act on the selected song, and 2 and 3 on
 * the application's selected ids. Each removal deletes on the cloud through LoveListSync first and
 * touches the database, adapter and player service only after that succeeds.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class CloudMusicListOperationHandler extends Handler
{
	final CloudMusicListActivity activity;
	
	public CloudMusicListOperationHandler(CloudMusicListActivity listActivity, Looper looper)
	{
		super(looper);
		activity = listActivity;
	}

	public final void handleMessage(Message message)
	{
		// Result value broadcast with the wait-dialog removal in case 3 when status ends as 1539.
		int dialogResult = 2;
		// result code forwarded to the UI handler once the operation is done
		int status = 1539;
		switch (message.what)
		{
		case 1:
		{
			// Deletes the cloud song record by selectedSongId but removes the adapter row by
			// selectedPosition, so both must refer to the same song.
			long ids[] = { activity.selectedSongId };
			if (LoveListSync.removeSongsFromCloud(activity.appContext, ids, activity.playlistId))
			{
				KGDBOperation.deleteCloudSong(activity, activity.selectedSongId);
				activity.songAdapter.removeSongAt(activity.selectedPosition);
				ServiceUtil.removeSongsByIdAndPlaylist(activity.selectedSongId, activity.playlistId);
				activity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist"));
				status = 1537;
				break;
			}
			status = 1538;
			break;
		}

		case 2:
		{
			// Bulk delete: playlist rows go first, then each id's cloud song record, adapter row
			// and service queue entry.
			long ids[] = ((KugouApplicationHD)activity.getApplication()).getSelectedIds();
			if (LoveListSync.removeSongsFromCloud(activity.appContext, ids, activity.playlistId))
			{
				KGDBOperation.removeSongsFromPlaylist(activity.appContext, ids, activity.playlistId);
				activity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist"));
				activity.sendBroadcast(new Intent("com.kugouhd.android.check_cloud_music_changed").putExtra("flag", 1));
				for (long id : ids)
				{
					KGDBOperation.deleteCloudSong(activity, id);
					activity.songAdapter.removeSongById(id);
					ServiceUtil.removeSongsByIdAndPlaylist(id, activity.playlistId);
				}

				status = 1539;
			} else
			{
				status = 1540;
			}
			// The wait-dialog broadcast carries 2 on success and 0 on failure.
			activity.sendBroadcast(new Intent("com.kugouhd.android.remove_watting_dialog").putExtra("result", status == 1539 ? 2 : 0));
			break;
		}

		case 3:
		{
			long ids[] = ((KugouApplicationHD)activity.getApplication()).getSelectedIds();
			if (LoveListSync.removeSongsFromCloud(activity.appContext, ids, activity.playlistId))
			{
				// Adapter rows and queue entries change only when the row count equals ids.length;
				// e.g. 3 ids with 2 rows removed skips the loop, while status still becomes 1539.
				int removed = KGDBOperation.removeSongsFromPlaylist(activity.appContext, ids, activity.playlistId);
				int length = ids.length;
				if (removed == length)
				{
					for (int index = 0; index < length; index++)
					{
						ServiceUtil.removeSongsByIdAndPlaylist(ids[index], activity.playlistId);
						activity.songAdapter.removeSongById(ids[index]);
					}

				}
				activity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist"));
				status = 1539;
			} else
			{
				status = 1540;
			}
			activity.sendBroadcast(new Intent("com.kugouhd.android.remove_watting_dialog").putExtra("result", status != 1539 ? 0 : dialogResult));
			break;
		}

		case 4:
		{
			// Like case 1 but unlinks the song from the playlist instead of deleting its cloud
			// record, and finds the adapter row by id.
			long ids[] = { activity.selectedSongId };
			if (LoveListSync.removeSongsFromCloud(activity.appContext, ids, activity.playlistId))
			{
				KGDBOperation.removeSongsFromPlaylist(activity.appContext, ids, activity.playlistId);
				ServiceUtil.removeSongsByIdAndPlaylist(ids[0], activity.playlistId);
				activity.songAdapter.removeSongById(ids[0]);
				activity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist"));
				status = 1537;
				break;
			}
			status = 1538;
			break;
		}

		case 5:
			// message.obj is the song and arg1 is passed through to insertSong; the current song
			// is not inserted again.
			if (!ServiceUtil.isCurrentSong((KGSong)message.obj))
				ServiceUtil.insertSong((KGSong)message.obj, message.arg1);
			break;

		default:
			break;
		}
		// Removing before sending leaves only the latest status pending on uiHandler.
		activity.uiHandler.removeMessages(status);
		activity.uiHandler.sendEmptyMessage(status);
	}
}
