/*
 * Confirm listener that shows dialog 3, then queues a removal of the single selected song on
 * playHandler, picking the job from the stored checkbox.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class CloudMusicListCheckRemoveListener
	implements android.content.DialogInterface.OnClickListener
{
	final CloudMusicListActivity activity;
	private final CheckBox checkBox;
	
	CloudMusicListCheckRemoveListener(CloudMusicListActivity listActivity, CheckBox box)
	{
		super();
		activity = listActivity;
		checkBox = box;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		activity.showDialog(3);
		// Checked posts code 1 and unchecked posts code 4; removing first keeps at most one
		// pending request of that code.
		if (checkBox.isChecked())
		{
			activity.playHandler.removeMessages(1);
			activity.playHandler.sendEmptyMessage(1);
			return;
		} else
		{
			activity.playHandler.removeMessages(4);
			activity.playHandler.sendEmptyMessage(4);
			return;
		}
	}
}
