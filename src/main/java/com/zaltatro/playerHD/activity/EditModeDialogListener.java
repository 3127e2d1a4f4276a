/*
 * On confirmation, shows waiting dialog 2 and broadcasts the activity's launch intent. The intent
 * carries type 2 when the checkbox is ticked and type 1 otherwise.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class EditModeDialogListener implements DialogInterface.OnClickListener {
	final EditModeListActivity activity;
	private final CheckBox checkBox;
	EditModeDialogListener(EditModeListActivity activity,CheckBox checkBox){
		this.activity=activity;
		this.checkBox=checkBox;
	}
	

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.showDialog(2);
		if (activity.launchIntent != null) {
			if (checkBox.isChecked()) {
				activity.launchIntent.putExtra("type", 2);
			} else {
				activity.launchIntent.putExtra("type", 1);
			}
			activity.sendBroadcast(activity.launchIntent);
		}else{
			// With no intent to send, the dialog that was just shown is removed at once, so
			// nothing is left waiting.
			activity.removeDialog(2);
		}
	}
}
