/*
 * Calls the activity's static refreshCloudList for the stored activity on every click, whatever
 * view was clicked.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class CloudMusicListSyncClickListener
	implements android.view.View.OnClickListener
{
	final CloudMusicListActivity activity;
	
	CloudMusicListSyncClickListener(CloudMusicListActivity listActivity)
	{
		super();
		activity = listActivity;
	}

	public final void onClick(View view)
	{
		CloudMusicListActivity.refreshCloudList(activity);
	}
}
