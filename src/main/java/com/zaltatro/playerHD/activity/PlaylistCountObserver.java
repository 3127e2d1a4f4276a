/*
 * Data-set observer that rewrites LocalPlaylistActivity's title from a string resource, using
 * adapter8's current row count as the format argument.
 */
package com.zaltatro.playerHD.activity;

import android.database.DataSetObserver;

import com.zaltatro.playerHDyy.R;

final class PlaylistCountObserver extends DataSetObserver {
	final LocalPlaylistActivity activity;

	PlaylistCountObserver(LocalPlaylistActivity localPlaylistActivity) {
		activity = localPlaylistActivity;
	}

	// 更新标题栏上的本地歌单数
	public final void onChanged() {
		activity.setTitleText(activity.getString(
				R.string.title_local_playlist, activity.adapter8.getCount()));
	}
}
