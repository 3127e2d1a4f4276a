/*
 * On each adapter change, rewrites the activity title from title_cloud_playlist, using the
 * adapter's count as its only format argument.
 */
package com.zaltatro.playerHD.activity;

import android.database.DataSetObserver;

import com.zaltatro.playerHDyy.R;

final class CloudMusicPlaylistTitleObserver extends DataSetObserver
{
	final CloudMusicPlaylistListActivity activity;
	
	CloudMusicPlaylistTitleObserver(CloudMusicPlaylistListActivity playlistActivity)
	{
		super();
		activity = playlistActivity;
	}

	public final void onChanged()
	{
		activity.setTitleText(activity.getString(R.string.title_cloud_playlist, new Object[] {
			Integer.valueOf(activity.adapter.getCount())
		}));
	}
}
