/*
 * Back-button click handler: it always calls onBackClick first, then shows the updating tip when a
 * sync is busy or the loading bar is visible.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHDyy.R;

final class UpdatingTipClickListener implements android.view.View.OnClickListener {
	final CloudMusicPlaylistListActivity activity;

	UpdatingTipClickListener(CloudMusicPlaylistListActivity playlistlistactivity) {
		activity = playlistlistactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackClick();
		if (LoveListSync.busy || activity.loadingBar.getVisibility() == 0) {
			activity.showToast(R.string.cloud_music_updating_tips);
		}
	}
}
