/*
 * Calls the activity's openAddToPlaylist on every click, ignoring the view.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class CloudMusicListSecondClickListener
	implements android.view.View.OnClickListener
{
	final CloudMusicListActivity activity;
	
	CloudMusicListSecondClickListener(CloudMusicListActivity listActivity)
	{
		super();
		activity = listActivity;
	}

	public final void onClick(View view)
	{
		activity.openAddToPlaylist();
	}
}
