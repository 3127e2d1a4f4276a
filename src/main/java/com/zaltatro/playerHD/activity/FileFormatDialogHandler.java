package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

final class FileFormatDialogHandler extends Handler {
	final FileFormatListActivity activity;

	FileFormatDialogHandler(FileFormatListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any message closes dialog 2 and refreshes the list.
	 */
	public void handleMessage(Message message) {
		activity.removeDialog(2);
		activity.updateListHeight(activity.fileFormatAdapter);
	}
}
