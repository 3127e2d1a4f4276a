/*
 * Applies cloud playlist results to the list screen on the thread that created this handler. Each
 * code sets which of the loading bar, list and refresh bar are shown. Some codes also recompute
 * the list height or show a toast. Every message, including unknown codes, ends by writing the
 * current time into the last-sync text.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.adapter.PlaylistAdapter2;
import com.zaltatro.playerHD.adapter.ListType;
import com.zaltatro.playerHD.adapter.MenuItemListener;
import com.zaltatro.playerHDyy.R;

final class PlaylistUiHandler extends Handler {
	final CloudMusicPlaylistListActivity activity;

	PlaylistUiHandler(CloudMusicPlaylistListActivity playlistlistactivity) {
		super();
		activity = playlistlistactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			// Code 2 is the failure view: 8 is View.GONE, 0 is View.VISIBLE, so the list
			// disappears and the refresh bar appears.
			activity.loadingBar.setVisibility(8);
			activity.refreshBar.setVisibility(0);
			activity.getListView().setVisibility(8);
			break;

		case 1:
			activity.loadingBar.setVisibility(8);
			// The adapter is built only on the first success and reused afterwards; later
			// successes just re-attach it and recompute the list height.
			if (activity.adapter == null) {
				Context context = activity.getApplicationContext();
				ListType listtype = ListType.TYPE_CLOUD;
				MenuItemListener menuitemlistener = activity.adapterListener;
				activity.adapter = new PlaylistAdapter2(context, listtype, menuitemlistener);
			}
			activity.getListView().setAdapter(activity.adapter);
			activity.getListView().setVisibility(0);
			activity.updateListHeight(activity.adapter);
			activity.getListView().setVisibility(0);
			break;

		case 3:
			// Code 3 carries the created playlist in obj; it is added to the adapter before
			// falling into code 5's shared refresh.
			com.zaltatro.playerHD.entity.TaskRecord taskrecord = (com.zaltatro.playerHD.entity.TaskRecord) message.obj;
			activity.adapter.addPlaylist(taskrecord);
			// fall through
		case 5:
			activity.loadingBar.setVisibility(8);
			activity.getListView().setVisibility(0);
			activity.updateListHeight(activity.adapter);
			break;

		case 4:
		case 6:
		case 8:
		case 10:
			activity.loadingBar.setVisibility(8);
			activity.getListView().setVisibility(0);
			break;

		case 7:
		case 9:
			activity.loadingBar.setVisibility(8);
			activity.getListView().setVisibility(0);
			activity.updateListHeight(activity.adapter);
			activity.showToast(R.string.tip_removefromplaylist_success);
			break;

		default:
			break;
		}
		activity.lastSyncText.setText(activity.getString(R.string.last_sync_time, new Object[] { CloudMusicPlaylistListActivity.getCurrentTime() }));
	}
}
