/*
 * Dialog click listener with an empty onClick; it holds the activity but performs no action when
 * pressed.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class CloudMusicListNoopClickListener
	implements android.content.DialogInterface.OnClickListener
{
	final CloudMusicListActivity activity;
	
	CloudMusicListNoopClickListener(CloudMusicListActivity listActivity)
	{
		super();
		activity = listActivity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
