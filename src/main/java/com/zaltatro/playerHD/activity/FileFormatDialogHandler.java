package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class FileFormatDialogHandler extends Handler {
	final FileFormatListActivity activity;

	FileFormatDialogHandler(FileFormatListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any message closes dialog 2 and refreshes the list, with the sorted items it carries.
	 */
	public void handleMessage(Message message) {
		activity.removeDialog(2);
		activity.fileFormatAdapter.setItems((ArrayList) message.obj);
		activity.updateListHeight(activity.fileFormatAdapter);
	}
}
