/*
 * Forwards every click to the activity's startDownloadAll, whatever view was clicked.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class CloudMusicListFirstClickListener
	implements android.view.View.OnClickListener
{
	final CloudMusicListActivity activity;
	
	CloudMusicListFirstClickListener(CloudMusicListActivity listActivity)
	{
		super();
		activity = listActivity;
	}

	public final void onClick(View view)
	{
		activity.startDownloadAll();
	}
}
