/*
 * Ignores which dialog and button fired it, so every click runs downloadAllSongs with the activity
 * stored at construction.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

/**
 * Confirm button handler; defers entirely to CloudMusicListActivity.downloadAllSongs.
 */
final class CloudMusicListConfirmDeleteListener
	implements android.content.DialogInterface.OnClickListener
{
	final CloudMusicListActivity activity;
	
	CloudMusicListConfirmDeleteListener(CloudMusicListActivity listActivity)
	{
		super();
		activity = listActivity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		CloudMusicListActivity.downloadAllSongs(activity);
	}
}
