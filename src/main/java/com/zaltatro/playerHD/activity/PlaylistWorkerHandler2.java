/*
 * Performs cloud playlist work on the looper passed to its constructor, chosen by message code:
 * full sync, create, rename, delete, clearing songs and two reloads. Create, rename and delete
 * send a one-item SetLmFile request carrying the locally saved version. A reply with cmd 144 and a
 * matching base version is written to the database and advances the saved version; a version
 * mismatch falls back to a full sync. Rows come from message.obj, while delete and clear also use
 * the activity's pendingAction and selectedPosition set by the menu listener.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.cloud.request.ListIdRequest;
import com.zaltatro.cloud.request.ListIdResponse;
import com.zaltatro.cloud.request.PlaylistItemInfo;
import com.zaltatro.cloud.request.SetLmFile;
import com.zaltatro.cloud.request.SyncResult;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.statistics.DeviceEventTask;

/**
 * Runs cloud requests on the given looper and reports each outcome to handler as a result code.
 * Each report first removes pending messages with the same code, so only the latest one is shown.
 */
final class PlaylistWorkerHandler2 extends Handler {
	final CloudMusicPlaylistListActivity activity;

	public PlaylistWorkerHandler2(CloudMusicPlaylistListActivity playlistlistactivity, Looper looper) {
		super(looper);
		activity = playlistlistactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			// The triple records this sync for DeviceEventTask: first is 20, third is 0, and
			// second becomes 1 on success or 0 on failure; the task is started after the UI code
			// is posted.
			CountTriple counttriple = new CountTriple();
			counttriple.setThird(0);
			counttriple.setFirst(20);
			if (CloudMusicPlaylistListActivity.syncCloudPlaylists(activity)) {
				activity.handler.removeMessages(1);
				activity.handler.sendEmptyMessage(1);
				counttriple.setSecond(1);
			} else {
				activity.handler.removeMessages(2);
				activity.handler.sendEmptyMessage(2);
				counttriple.setSecond(0);
			}
			BackgroundRunner.runInBackground(new DeviceEventTask(activity.getApplicationContext(), counttriple));
			break;
		}

		// create a playlist on the cloud
		case 2: {
			TaskRecord playlist = (TaskRecord) message.obj;
			int version = LoveListSync.getLoveListVersion(activity.getApplicationContext());
			SetLmFile request = new SetLmFile(KugouApplicationHD.userId, version);
			// Create sends action 1 with list id 0, whereas rename and delete send the stored id
			// from getRetryCount.
			request.addItem(1, 0, playlist.getPriority(), playlist.getLabel());
			SyncResult result = request.fetch();
			// A null reply or a cmd other than 144 counts as failure and posts code 4 without
			// touching the database.
			if (result != null && result.getCmd() == 144) {
				// The change is applied locally only when the server's base version equals the
				// version sent. On a mismatch a full syncCloudPlaylists runs instead, and its result
				// picks the code.
				if (version == result.getBaseLmVersion()) {
					LoveListSync.saveLoveListVersion(activity.getApplicationContext(), result.getLmVersion());
					// Only the first reply entry is read; its list id, weight and version go into
					// retryCount, errorCode and priority, so later rename and delete send that id
					// and version.
					PlaylistItemInfo itemInfo = (PlaylistItemInfo) result.getEntries().get(0);
					playlist.setRetryCount(itemInfo.getListId());
					playlist.setErrorCode(itemInfo.getWeight());
					playlist.setPriority(itemInfo.getVersion());
					CloudMusicPlaylistListActivity.updateCloudPlaylist(activity, playlist);
					// The updated record rides in obj so the UI side can add it to the adapter.
					Message reply = activity.handler.obtainMessage();
					reply.obj = playlist;
					reply.what = 3;
					activity.handler.removeMessages(3);
					activity.handler.sendMessage(reply);
				} else if (CloudMusicPlaylistListActivity.syncCloudPlaylists(activity)) {
					activity.handler.removeMessages(3);
					activity.handler.sendEmptyMessage(3);
				} else {
					activity.handler.removeMessages(4);
					activity.handler.sendEmptyMessage(4);
				}
			} else {
				// Each edit has a failure code (4, 6, 8, 10), which the UI handler only uses to
				// hide the loading bar and show the list again.
				activity.handler.removeMessages(4);
				activity.handler.sendEmptyMessage(4);
			}
			break;
		}

		// rename a playlist on the cloud
		case 3: {
			TaskRecord playlist = (TaskRecord) message.obj;
			int version = LoveListSync.getLoveListVersion(activity.getApplicationContext());
			SetLmFile request = new SetLmFile(KugouApplicationHD.userId, version);
			// Rename uses action 3 with the stored list id. Only the returned name is saved
			// locally.
			request.addItem(3, playlist.getRetryCount(), playlist.getPriority(), playlist.getLabel());
			SyncResult result = request.fetch();
			if (result != null && result.getCmd() == 144) {
				if (version == result.getBaseLmVersion()) {
					LoveListSync.saveLoveListVersion(activity.getApplicationContext(), result.getLmVersion());
					PlaylistItemInfo itemInfo = (PlaylistItemInfo) result.getEntries().get(0);
					playlist.setLabel(itemInfo.getName());
					CloudMusicPlaylistListActivity.updateCloudPlaylist(activity, playlist);
					activity.handler.removeMessages(5);
					activity.handler.sendEmptyMessage(5);
				} else if (CloudMusicPlaylistListActivity.syncCloudPlaylists(activity)) {
					activity.handler.removeMessages(5);
					activity.handler.sendEmptyMessage(5);
				} else {
					activity.handler.removeMessages(6);
					activity.handler.sendEmptyMessage(6);
				}
			} else {
				activity.handler.removeMessages(6);
				activity.handler.sendEmptyMessage(6);
			}
			break;
		}

		// delete a playlist on the cloud
		case 4: {
			TaskRecord playlist = (TaskRecord) message.obj;
			int version = LoveListSync.getLoveListVersion(activity.getApplicationContext());
			SetLmFile request = new SetLmFile(KugouApplicationHD.userId, version);
			request.addItem(2, playlist.getRetryCount(), playlist.getPriority(), playlist.getLabel());
			SyncResult result = request.fetch();
			if (result != null && result.getCmd() == 144) {
				if (version == result.getBaseLmVersion()) {
					// The songs are read before the playlist is deleted, so the current play queue
					// can still be compared with them.
					KGSong songIds[] = KGDBOperation.getPlaylistSongArray(activity.getApplicationContext(), activity.pendingAction);
					// When ServiceUtil.isSameQueue returns true, clearAllSongs is also called.
					if (ServiceUtil.isSameQueue(songIds))
						ServiceUtil.clearAllSongs();
					// The adapter row is removed only when exactly one playlist row was deleted,
					// using the row the menu listener recorded.
					if (KGDBOperation.deletePlaylist(activity.getApplicationContext(), activity.pendingAction) == 1)
						activity.adapter.removePlaylist(activity.selectedPosition);
					// Unlike create and rename, the new version is saved after the local delete
					// has run.
					LoveListSync.saveLoveListVersion(activity.getApplicationContext(), result.getLmVersion());
					activity.handler.removeMessages(7);
					activity.handler.sendEmptyMessage(7);
				} else if (CloudMusicPlaylistListActivity.syncCloudPlaylists(activity)) {
					activity.handler.removeMessages(7);
					activity.handler.sendEmptyMessage(7);
				} else {
					activity.handler.removeMessages(8);
					activity.handler.sendEmptyMessage(8);
				}
			} else {
				activity.handler.removeMessages(8);
				activity.handler.sendEmptyMessage(8);
			}
			break;
		}

		// clear the songs of a playlist on the cloud
		case 5: {
			TaskRecord playlist = (TaskRecord) message.obj;
			// Clearing uses a ListIdRequest built from the stored list id and priority; the
			// reply's timestamp must equal that priority, in place of the version check the other
			// edits make.
			ListIdRequest request = new ListIdRequest(KugouApplicationHD.userId, playlist.getRetryCount(), playlist.getPriority());
			request.resetIdCount();
			ListIdResponse response = request.execute();
			if (response != null && response.getCmd() == 144) {
				if (playlist.getPriority() == response.getTimestamp()) {
					KGSong songIds[] = KGDBOperation.getPlaylistSongArray(activity.getApplicationContext(), activity.pendingAction);
					if (ServiceUtil.isSameQueue(songIds))
						ServiceUtil.clearAllSongs();
					// After the songs are removed, the adapter row's position is set to 0, which
					// makes the play menu items treat the playlist as empty.
					KGDBOperation.deletePlaylistSongs(activity.getApplicationContext(), activity.pendingAction);
					((TaskRecord) activity.adapter.getItem(activity.selectedPosition)).setPosition(0);
					// The record's priority takes the reply's data version, so the next clear is
					// checked against that value.
					playlist.setPriority(response.getDataVersion());
					CloudMusicPlaylistListActivity.updateCloudPlaylist(activity, playlist);
					activity.handler.removeMessages(9);
					activity.handler.sendEmptyMessage(9);
				} else if (CloudMusicPlaylistListActivity.syncCloudPlaylists(activity)) {
					activity.handler.removeMessages(9);
					activity.handler.sendEmptyMessage(9);
				} else {
					activity.handler.removeMessages(10);
					activity.handler.sendEmptyMessage(10);
				}
			} else {
				activity.handler.removeMessages(10);
				activity.handler.sendEmptyMessage(10);
			}
			break;
		}

		case 6:
			// Codes 6 and 7 rerun loadCloudPlaylists or loadCloudPlaylistsWithCounts and report code 1 or 2, the same as
			// a first sync.
			if (CloudMusicPlaylistListActivity.loadCloudPlaylists(activity)) {
				activity.handler.removeMessages(1);
				activity.handler.sendEmptyMessage(1);
			} else {
				activity.handler.removeMessages(2);
				activity.handler.sendEmptyMessage(2);
			}
			break;

		case 7:
			if (CloudMusicPlaylistListActivity.loadCloudPlaylistsWithCounts(activity)) {
				activity.handler.removeMessages(1);
				activity.handler.sendEmptyMessage(1);
			} else {
				activity.handler.removeMessages(2);
				activity.handler.sendEmptyMessage(2);
			}
			break;

		default:
			break;
		}
	}
}
