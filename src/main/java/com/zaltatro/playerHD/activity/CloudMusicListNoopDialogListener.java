/*
 * Dialog listener that keeps a CloudMusicListActivity reference; its onClick body is empty, so the
 * click changes nothing here.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class CloudMusicListNoopDialogListener
	implements android.content.DialogInterface.OnClickListener
{
	final CloudMusicListActivity activity;
	
	CloudMusicListNoopDialogListener(CloudMusicListActivity listActivity)
	{
		super();
		activity = listActivity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
