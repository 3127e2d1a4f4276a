/*
 * Shows the user's local playlists, with a trailing "create playlist" footer row and a title that
 * includes the playlist count. onCreate loads the playlists into PlaylistAdapter2 and attaches a
 * data observer that refreshes the title and list height whenever the adapter changes. It also
 * registers a receiver for playlist-change broadcasts, and onDestroy undoes both. Tapping a
 * playlist opens its audio list by content URI, tapping the footer opens playlist creation, and
 * the options menu offers create and clear-all.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.playerHD.adapter.ListType;
import com.zaltatro.playerHD.adapter.MenuItemListener;
import com.zaltatro.playerHD.adapter.PlaylistAdapter2;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.db.PlaylistsTable;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

public class LocalPlaylistActivity extends BaseCommonTitleBarListActivity {
	PlaylistAdapter2 adapter8;

	private DataSetObserver dataObserver = new DataSetObserver() {
		// updateListHeight notifies the adapter again, which calls back here
		private boolean updating;

		@Override
		public void onChanged() {
			setTitleText(getString(R.string.title_local_playlist,
					adapter8.getCount()));
			if (!updating) {
				updating = true;
				updateListHeight(adapter8);
				updating = false;
			}
		}
	};

	private MenuItemListener playlistListener = new PlaylistItemMenuListener(this);

	private BroadcastReceiver playlistReceiver = new LocalPlaylistReceiver(this);

	// 歌单id有效时才执行
	static void handlePlaylistAction(LocalPlaylistActivity activity, int action,
			long playlistId, String playlistName) {
		if (playlistId != -1L) {
			AppUtils.showDeletePlaylistDialog(activity, action, playlistId, playlistName);
		}
	}

	private void openCreatePlaylist() {
		startActivity(new Intent(this, CreatePlaylistActivity.class));
	}

	@Override
	protected final void onPrepareMenuDialog(Dialog dialog, Menu menu,
			int position) {
		adapter8.toggleMenu(position);
	}

	@Override
	protected final void clearMenuItems(Menu menu) {
		super.clearMenuItems(menu);
		menu.add(0, R.id.pop_title_new, 0, R.string.menu_new_add_cloud_list);
		menu.add(0, R.id.pop_title_clear, 0, R.string.pop_title_playlist_clear);
	}

	@Override
	protected final void showMenuItemTitle(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.pop_title_clear:
			// An empty list has nothing to clear, so no confirmation dialog is opened.
			if (adapter8.getCount() <= 0) {
				return;
			}
			Intent dialogDelete = new Intent(
					LocalPlaylistActivity.this,
					DialogDeleteActivity.class);
			dialogDelete.putExtra("deletetype", 5);
			// The cast through Object allows the check against MediaActivity. When the check
			// holds, startActivityUnchecked launches the delete dialog; otherwise plain
			// startActivity does.
			if ((Object) LocalPlaylistActivity.this instanceof MediaActivity) {
				((MediaActivity) (Object) LocalPlaylistActivity.this)
						.startActivityUnchecked(dialogDelete);
			} else {
				LocalPlaylistActivity.this
						.startActivity(dialogDelete);
			}
			break;
		case R.id.pop_title_new:
			openCreatePlaylist();
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onListItemClick(ListView l, View v, int position,
			long id) {
		// The footer is the row after the last adapter item, so a position equal to getCount() is
		// the create row. For example, with 3 playlists, positions 0 to 2 open a playlist and 3
		// opens creation.
		if (adapter8.getCount() == position) {
			openCreatePlaylist();
		} else {
			Intent intent = new Intent(this, AudioListActivity.class);
			intent.putExtra("activity_index_key", 15);
			// The row id is appended to the PlaylistsTable content URI, which tells the audio list
			// which playlist to show.
			intent.setData(ContentUris.withAppendedId(
					PlaylistsTable.CONTENT_URI, id));
			intent.putExtra("title_key", ((TaskRecord) adapter8.getItem(position)).getLabel());
			intent.putExtra("start_activity_mode", 1);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_playlist_activity);
		adapter8 = new PlaylistAdapter2(this,
				KGDBOperation.getPlaylists(this, 1),
				ListType.TYPE_LOCAL, playlistListener);
		adapter8.registerDataSetObserver(dataObserver);
		setTitleText(getString(R.string.title_local_playlist, Integer.valueOf(adapter8.getCount())));
		// The footer is added before setAdapter, because older ListView versions reject
		// addFooterView once an adapter is set.
		getListView().addFooterView(
				getLayoutInflater().inflate(R.layout.create_playlist_item, null));
		getListView().setAdapter(adapter8);	
		updateListHeight(adapter8);

		// 注册歌单变化广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kugouhd.android.update_playlist");
		filter.addAction("com.kugouhd.android.update_playlist_audio");
		filter.addAction("com.kugouhd.android.delete_all_playlist");
		filter.addAction("com.kugouhd.android.delete_single_local_playlist");
		registerReceiver(playlistReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(playlistReceiver);
		adapter8.unregisterDataSetObserver(dataObserver);
	}
}
