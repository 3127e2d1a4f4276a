/*
 * Click handler that starts the cloud playlist sync again through the activity's static startSync,
 * passing the activity itself.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class ReloadClickListener implements android.view.View.OnClickListener {
	final CloudMusicPlaylistListActivity activity;

	ReloadClickListener(CloudMusicPlaylistListActivity playlistlistactivity) {
		activity = playlistlistactivity;
	}

	@Override
	public final void onClick(View view) {
		CloudMusicPlaylistListActivity.startSync(activity);
	}
}
