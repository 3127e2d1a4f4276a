/*
 * Keeps LocalPlaylistActivity's playlist adapter in step with the database for three broadcast
 * actions: reload, delete all, and delete one. After each change it calls updateListHeight so the
 * list height matches the new row count.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.playerHD.db.KGDBOperation;

final class LocalPlaylistReceiver extends BroadcastReceiver {
	final LocalPlaylistActivity activity;

	LocalPlaylistReceiver(LocalPlaylistActivity localPlaylistActivity) {
		activity = localPlaylistActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		if ("com.kugouhd.android.update_playlist".equals(s)
				|| "com.kugouhd.android.update_playlist_audio".equals(s)) {
			activity.adapter8.setPlaylists(KGDBOperation.getPlaylists(
					activity.getActivity(),
					1));
			activity.updateListHeight(activity.adapter8);
			return;
		}
		if ("com.kugouhd.android.delete_all_playlist".equals(s)) {
			int l = activity.adapter8.getCount();
			// Walks from the last row down to row 0, so removing row l never shifts rows not yet
			// visited; with 3 rows it visits 2, 1, 0.
			do {
				if (l <= 0)
					break;
				l--;
				long long1 = activity.adapter8.getItemId(l);
				int i1 = KGDBOperation.deletePlaylist(activity, long1);
				// A row leaves the adapter only when the database reports exactly one deleted
				// playlist, so a failed deletion stays visible.
				if (i1 == 1) {
					activity.adapter8.removePlaylist(l);
				}
			} while (true);
			activity.updateListHeight(activity.adapter8);
			return;
		}
		if ("com.kugouhd.android.delete_single_local_playlist".equals(s)) {
			int pos = intent
					.getIntExtra("selectposition", -1);
			long playlistId = intent.getLongExtra(
					"playlistId", -1);
			// The row is removed before the database delete. If that delete fails, the else branch
			// reloads every playlist to bring the row back. A missing extra passes position -1.
			activity.adapter8.removePlaylist(pos);
			long res = KGDBOperation.deletePlaylist(activity.getApplicationContext(), playlistId);
			if (res > 0) {
				activity.showToast("删除列表成功");
				activity.sendBroadcast(new Intent(
						"com.kugouhd.android.update_playlist"));
			} else {
				activity.showToast("删除列表失败");
				activity.adapter8.setPlaylists(KGDBOperation.getPlaylists(
						activity.getActivity(),
						1));
				activity.updateListHeight(activity.adapter8);
			}

		}
	}
}
