/*
 * Handles the pop-up menu on a local playlist row: play, play next, rename or delete, each acting
 * on the TaskRecord at the clicked adapter position. The record's type carries the playlist id and
 * its label the name, and both are handed to the database query, the CreatePlaylistActivity launch
 * or the activity's delete helper.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.zaltatro.playerHD.adapter.MenuItemListener;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

final class PlaylistItemMenuListener implements MenuItemListener {
	final LocalPlaylistActivity activity;

	PlaylistItemMenuListener(LocalPlaylistActivity localPlaylistActivity) {
		activity = localPlaylistActivity;
	}

	@Override
	public final void onMenuItemClick(MenuItem menuitem, int i, View view) {
		TaskRecord record = (TaskRecord) activity.adapter8.getItem(i);
		switch (menuitem.getItemId()) {
			case R.id.pop_rightmenu_play: // 播放
				// Songs are enqueued only when the record's position value is above zero;
				// otherwise a toast says the queue is empty.
				if (record.getPosition() > 0) {
					ServiceUtil
							.enqueueSongs(
									activity.getApplicationContext(),
									KGDBOperation.getPlaylistSongArray(
											activity.getApplicationContext(),
											record.getType()),
									1);
				} else {
					activity.showToast("你所选择的播放队列为空");
				}
				break;
			case R.id.pop_rightmenu_playlater: // 下一首待播
				if (record.getPosition() > 0) {
					// Same check as play, but it calls enqueueNewSongs instead of enqueueSongs.
					ServiceUtil
							.enqueueNewSongs(
									activity.getApplicationContext(),
									KGDBOperation.getPlaylistSongArray(
											activity.getApplicationContext(),
											record.getType()),
									1);
				} else {
					activity.showToast("你所选择的播放队列为空");
				}
				break;
			case R.id.pop_rightmenu_rename: // 重命名
				Intent intent = new Intent(
						activity.getApplicationContext(),
						CreatePlaylistActivity.class);
				intent.setAction("com.kugouhd.android.EDIT");
				intent.putExtra("playlist", record.getLabel());
				intent.putExtra("playlistId", record.getType());
				activity.startActivity(intent);
				break;
			case R.id.pop_rightmenu_delete: // 删除
				// Deletion is left to LocalPlaylistActivity.handlePlaylistAction, which receives
				// the row index as well as the playlist id and name.
				LocalPlaylistActivity.handlePlaylistAction(activity, i, record.getType(), record.getLabel());
				break;
			default:
				break;
		}
	}
}
