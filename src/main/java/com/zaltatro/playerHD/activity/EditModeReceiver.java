/*
 * Turns edit-mode broadcasts into handler messages or dialog changes. The waiting-dialog result
 * maps 0 to code 0, 1 to code 3 and 2 to code 1, and a missing result (-1) does nothing.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class EditModeReceiver extends BroadcastReceiver {
	final EditModeListActivity activity;
	EditModeReceiver(EditModeListActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.kugouhd.android.remove_watting_dialog".equals(action)) {

			int result = intent.getIntExtra("result", -1);
			switch (result) {
			case 0:
				// Pending messages with the same code are removed before sending, so a burst of
				// broadcasts leaves one message of that code queued.
				activity.handler.removeMessages(0);
				activity.handler.sendEmptyMessage(0);
				break;

			case 1:
				activity.handler.removeMessages(3);
				activity.handler.sendEmptyMessage(3);
				break;

			case 2:
				activity.handler.removeMessages(1);
				activity.handler.sendEmptyMessage(1);
				break;
			}
		} else if ("com.kugouhd.android.add_to_download_manager".equals(action)) {
			// Adding to the download manager removes the waiting dialog here and then queues code
			// 3, the back key step.
			activity.removeDialog(2);
			activity.handler.removeMessages(3);
			activity.handler.sendEmptyMessage(3);
		}else if ("com.kugouhd.android.netsong_read_to_add".equals(action)) {
			// Shows waiting dialog 2 while net songs are being prepared for adding.
			activity.showDialog(2);
		}
	}
}
