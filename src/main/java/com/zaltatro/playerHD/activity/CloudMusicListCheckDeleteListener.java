/*
 * Confirm listener that shows dialog 3 on the activity, then queues a multi-song removal on
 * playHandler, choosing the job by the checkbox given at construction.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class CloudMusicListCheckDeleteListener
	implements android.content.DialogInterface.OnClickListener
{
	final CloudMusicListActivity activity;
	private final CheckBox checkBox;
	
	CloudMusicListCheckDeleteListener(CloudMusicListActivity listActivity, CheckBox box)
	{
		super();
		activity = listActivity;
		checkBox = box;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		activity.showDialog(3);
		// Checked posts code 2 and unchecked posts code 3; removing first keeps at most one
		// pending request of that code.
		if (checkBox.isChecked())
		{
			activity.playHandler.removeMessages(2);
			activity.playHandler.sendEmptyMessage(2);
			return;
		} else
		{
			activity.playHandler.removeMessages(3);
			activity.playHandler.sendEmptyMessage(3);
			return;
		}
	}
}
