/*
 * Dialog button listener whose onClick is empty; the stored activity is never read, so clicks
 * change no state here.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class CloudMusicListDismissDialogListener
	implements android.content.DialogInterface.OnClickListener
{
	final CloudMusicListActivity activity;
	
	CloudMusicListDismissDialogListener(CloudMusicListActivity listActivity)
	{
		super();
		activity = listActivity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
