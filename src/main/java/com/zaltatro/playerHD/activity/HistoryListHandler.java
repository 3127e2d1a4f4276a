/*
 * On message 2, records in the static shouldRefresh whether adapter7 is empty, attaches adapter7
 * to the list view and refits the height. Other messages are ignored; adapter7 must exist before
 * message 2 arrives.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

final class HistoryListHandler extends Handler {
	final HistoryListActivity activity;

	HistoryListHandler(HistoryListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 2: // '\002'
			if (activity.adapter7.getCount() == 0)
				HistoryListActivity.shouldRefresh = true;
			else
				HistoryListActivity.shouldRefresh = false;
			activity.getListView().setAdapter(activity.adapter7);
			activity.updateListHeight(activity.adapter7);
			break;
		}
	}
}
