/*
 * Handles the row pop-up menu on the cloud playlist list. Before acting, it stores the clicked
 * record's label, type and row in the activity. The rename intent reads those fields, and so do
 * the worker handler's delete and clear steps. It then plays, queues, renames or asks to delete
 * the playlist.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.zaltatro.playerHD.adapter.MenuItemListener;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

final class PlaylistMenuListener implements MenuItemListener {
	final CloudMusicPlaylistListActivity activity;

	PlaylistMenuListener(CloudMusicPlaylistListActivity playlistlistactivity) {
		activity = playlistlistactivity;
	}

	@Override
	public final void onMenuItemClick(MenuItem menuitem, int i, View view) {
		com.zaltatro.playerHD.entity.TaskRecord taskrecord = (com.zaltatro.playerHD.entity.TaskRecord) activity.adapter.getItem(i);
		activity.listName = taskrecord.getLabel();
		activity.pendingAction = taskrecord.getType();
		activity.selectedPosition = i;
		int j = menuitem.getItemId();
		switch (j) {
		case R.id.pop_rightmenu_play:
			// A position of zero or less stops here with a toast and enqueues nothing; the worker
			// sets this position to 0 after clearing a playlist's songs.
			if (taskrecord.getPosition() <= 0) {
				activity.showToast("\u4F60\u6240\u9009\u62E9\u7684\u64AD\u653E\u961F\u5217\u4E3A\u7A7A");
				return;
			}
			// Play and play-later differ only in calling enqueueSongs or enqueueNewSongs; both
			// read the songs by the record's type.
			KGSong songIds[] = KGDBOperation.getPlaylistSongArray(activity.getApplicationContext(), taskrecord.getType());
			ServiceUtil.enqueueSongs(activity.getApplicationContext(), songIds, 2);
			return;

		case R.id.pop_rightmenu_playlater:
			if (taskrecord.getPosition() <= 0) {
				activity.showToast("\u4F60\u6240\u9009\u62E9\u7684\u64AD\u653E\u961F\u5217\u4E3A\u7A7A");
				return;
			}
			KGSong laterSongIds[] = KGDBOperation.getPlaylistSongArray(activity.getApplicationContext(), taskrecord.getType());
			ServiceUtil.enqueueNewSongs(activity.getApplicationContext(), laterSongIds, 2);
			return;

		case R.id.pop_rightmenu_rename:
			// While LoveListSync.busy is set, rename and delete are refused with a toast, so no
			// edit starts during a running sync.
			if (LoveListSync.busy) {
				activity.showToast(R.string.cloud_music_updating);
				return;
			} else {
				Intent intent = new Intent("com.kugouhd.android.EDIT");
				intent.putExtra("playlist", activity.listName);
				intent.putExtra("playlistId", activity.pendingAction);
				intent.putExtra("playlist_type", 2);
				activity.startActivity(intent);
				return;
			}

		case R.id.pop_rightmenu_delete:
			if (LoveListSync.busy) {
				activity.showToast(R.string.cloud_music_updating);
			} else {
				activity.showDialog(2);
			}
			break;

		default:
			break;
		}
	}
}
