/*
 * On any click, starts the activity's download of all songs, as
 * CloudMusicListConfirmDeleteListener does; the dialog and button arguments are unused.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class CloudMusicListConfirmRemoveListener
	implements android.content.DialogInterface.OnClickListener
{
	final CloudMusicListActivity activity;
	
	CloudMusicListConfirmRemoveListener(CloudMusicListActivity listActivity)
	{
		super();
		activity = listActivity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		CloudMusicListActivity.downloadAllSongs(activity);
	}
}
