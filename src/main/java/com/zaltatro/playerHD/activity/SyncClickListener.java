/*
 * Sync button handler: it refuses with a toast when offline or when a cloud sync is already
 * running. Otherwise it marks syncing, swaps the refresh bar for the loading bar, hides the list
 * and queues a single code 1 on the sync handler.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHDyy.R;

final class SyncClickListener implements android.view.View.OnClickListener {
	final CloudMusicPlaylistListActivity activity;

	SyncClickListener(CloudMusicPlaylistListActivity playlistlistactivity) {
		activity = playlistlistactivity;
	}

	@Override
	public final void onClick(View view) {
		if (!KugouApplicationHD.isOnlineMode())
			activity.showToast(R.string.offline_tips);
		else if (LoveListSync.busy) {
			activity.showToast(R.string.cloud_music_updating);
		} else {
			CloudMusicPlaylistListActivity.markSyncing(activity);
			activity.refreshBar.setVisibility(8);
			activity.loadingBar.setVisibility(0);
			activity.getListView().setVisibility(4);
			activity.syncHandler.removeMessages(1);
			activity.syncHandler.sendEmptyMessage(1);
		}
	}
}
