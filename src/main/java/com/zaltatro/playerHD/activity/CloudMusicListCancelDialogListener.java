/*
 * Dialog button listener holding a CloudMusicListActivity; its onClick does nothing, so the button
 * has no effect beyond the dialog's own behaviour.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class CloudMusicListCancelDialogListener
	implements android.content.DialogInterface.OnClickListener
{
	final CloudMusicListActivity activity;
	
	CloudMusicListCancelDialogListener(CloudMusicListActivity listActivity)
	{
		super();
		activity = listActivity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
